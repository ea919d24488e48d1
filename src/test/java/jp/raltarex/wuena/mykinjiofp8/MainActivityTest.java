/*
 * Robolectric tests that start MainActivity from its launcher intent, take the MyKinjiofp8 view it
 * shows, and drive that view by rendering the window into bitmaps and dispatching taps. Each
 * frame() call draws the view once. Between draws the tests read the view's ct, pai, s and dirty
 * state. The image test sets the static MainActivity.ritsu directly.
 */
package jp.raltarex.wuena.mykinjiofp8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class MainActivityTest {

    /**
     * Set by launch(), so launch() must run before frame() or touch().
     */
    private MainActivity activity;

    private MyKinjiofp8 launch() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through resume, so the view is attached and laid out before
        // the first draw.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return (MyKinjiofp8) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private Bitmap frame() {
        View decor = activity.getWindow().getDecorView();
        // Sized from the decor view, which holds nonzero size only after layout.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void touch() {
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time and the point (100,300) and are 50 ms apart, forming one
        // tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void start() throws Exception {
        MyKinjiofp8 view = launch();
        assertEquals(activity.getResources().getDisplayMetrics().densityDpi, MainActivity.ritsu);
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            frame().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // One frame() has been drawn so far.
        assertEquals(1, view.ct);
    }

    @Test
    public void step() {
        MyKinjiofp8 view = launch();
        frame();
        // sqrt(8) is sqrt(8·1). After the second frame, 8·(1+1/9)=80/9, which is the first two
        // odd-square terms.
        assertEquals(Math.sqrt(8), view.pai, 0);
        assertFalse(view.isDirty());
        frame();
        assertEquals(2, view.ct);
        assertEquals(Math.sqrt(80.0 / 9), view.pai, 1e-15);
        assertFalse(view.isDirty());
    }

    @Test
    public void touchCycle() {
        MyKinjiofp8 view = launch();
        frame();
        touch();
        frame();
        assertTrue(view.isDirty());
        frame();
        assertEquals(3, view.ct);
        touch();
        frame();
        assertEquals(4, view.ct);
        assertFalse(view.isDirty());
        touch();
        // The third tap resets ct at once, without a draw, and the next frame starts again from
        // sqrt(8).
        assertEquals(0, view.ct);
        frame();
        assertEquals(Math.sqrt(8), view.pai, 0);
    }

    @Test
    public void termPastIntRange() {
        MyKinjiofp8 view = launch();
        view.ct = 23170;
        frame();
        // 46341 is 2·23170+1. Its square, 2147488281, is past Integer.MAX_VALUE, so the expected
        // term is worked out in double.
        assertEquals(1.0 / (46341.0 * 46341.0), view.s, 0);
    }

    @Test
    public void imageScalesBy224OverRitsu() {
        MyKinjiofp8 view = launch();
        int decoded = BitmapFactory.decodeResource(activity.getResources(), R.drawable.euler).getWidth();
        int[] drawn = new int[1];
        // Overrides only this drawBitmap overload, recording the drawn width instead of painting.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn[0] = bitmap.getWidth();
            }
        };
        // 224/448 halves the width, and ritsu 0 is expected to leave the decoded width unchanged.
        MainActivity.ritsu = 448;
        view.draw(canvas);
        assertEquals(decoded / 2, drawn[0]);
        MainActivity.ritsu = 0;
        view.draw(canvas);
        assertEquals(decoded, drawn[0]);
    }
}
