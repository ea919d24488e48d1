/*
 * A custom View draws a fixed panel centred in the view, holding a title, a scaled image and a
 * running approximation of π from the series 8·Σ1/(2k−1)². Every onDraw call adds one more term to
 * the shared fields ct and s, so each redraw advances the series. Touches cycle flag through three
 * modes, and in mode 1 onDraw requests its own next frame. The constructors load the bitmap
 * through init, and onDraw relies on it.
 */
package jp.raltarex.wuena.mykinjiofp8;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyKinjiofp8 extends View {

    int count;
    /**
     * s is the running sum of 1/(2k−1)² and pai is √(8s).
     */
    double s, pai;

    private Bitmap bitmap1 = null;

    /**
     * flag is the touch mode (0, 1 or 2); ct is how many terms s holds.
     */
    int flag = 0, ct = 0;

    public MyKinjiofp8(Context context) {
        super(context);
        init(context);
    }

    public MyKinjiofp8(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyKinjiofp8(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The bitmap is decoded once here; onDraw builds a rescaled copy from it on each frame.
     */
    private void init(Context context) {
        Resources res = context.getResources();
        bitmap1 = BitmapFactory.decodeResource(res, R.drawable.euler);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint;

        canvas.drawColor(Color.WHITE);
        paint = new Paint();

        paint.setColor(Color.BLUE);
        paint.setAlpha(50);

        // The panel origin is (width/2−240, height/2−343). For a view 1080 wide, the rectangle
        // spans x 310 to 770.
        canvas.drawRect( getWidth() / 2 - 240 + 10, getHeight() / 2 - 343 + 10, getWidth() / 2 - 240 + 470, getHeight() / 2 - 343 + 675, paint);

        paint.setAlpha(10000);
        paint.setColor(Color.BLUE);
        // Each pass draws the outline inset by i pixels, so the border ends up 3 pixels thick.
        for (int i=0; i < 3; i++) {
            canvas.drawLine(getWidth() / 2 - 240 + 10 + i, getHeight() / 2 - 343 + 10 + i, getWidth() / 2 - 240 + 10 + i, getHeight() / 2 - 343 + 675 - i, paint);
            canvas.drawLine(getWidth() / 2 - 240 + 10+ i , getHeight() / 2 - 343 + 675 - i, getWidth() / 2 - 240 + 470 - i, getHeight() / 2 - 343 + 675 - i, paint);
            canvas.drawLine(getWidth() / 2 - 240 + 470 - i, getHeight() / 2 - 343 + 675 - i, getWidth() / 2 - 240 + 470 - i, getHeight() / 2 - 343 + 10 + i, paint);
            canvas.drawLine(getWidth() / 2 - 240 + 470 - i, getHeight() / 2 - 343 + 10 + i, getWidth() / 2 - 240 + 10 + i, getHeight() / 2 - 343 + 10 + i, paint);
        }
        // Scale the image relative to the screen density
        float scale_x, scale_y;
        // The scale is 224/densityDpi: 448 dpi gives 0.5, and 224 dpi gives 1.
        if ( MainActivity.ritsu != 0 ) {
            scale_x = (float)(224/(double)MainActivity.ritsu);
            scale_y = (float)(224/(double)MainActivity.ritsu);
        } else {
            scale_x = 1;
            scale_y = 1;
        }

        Matrix mtx = new Matrix();
        mtx.postScale(scale_x, scale_y);

        Bitmap bitmap2 = Bitmap.createBitmap(bitmap1, 0,0,bitmap1.getWidth(),bitmap1.getHeight(),mtx,true);
        if (bitmap2 != null) {
            canvas.drawBitmap(bitmap2, getWidth()/2- 240 + 180 - 10, getHeight()/2- 343 + 130, paint);
        }

        paint.setTextSize(25);
        canvas.drawText("【無限級数によるπの近似８】", getWidth() / 2 - 240 + 110 - 40+13, getHeight() / 2 - 343 + 80, paint);

        paint.setTextSize(25);
        canvas.drawText("（πの近似値を求める）", getWidth() / 2 - 240 + 120, getHeight() / 2 - 343 + 110, paint);

        paint.setColor(Color.BLUE);
        paint.setTextSize(19);
        canvas.drawText("Copyright(C) T.Yamada 2019.11.25", getWidth() / 2 - 240 + 100, getHeight() / 2 - 343 + 600, paint);

        // Add the next term 1/(2ct-1)^2; the sum tends to pi^2/8
        ct += 1;
        // With ct=1, s=1 and pai=√8≈2.828. With ct=2, s≈1.111 and pai≈2.981. With ct=3, s≈1.151
        // and pai≈3.035.
        s += 1.0/((2.0*ct-1)*(2.0*ct-1));
        pai = Math.sqrt(s*8);

        paint.setColor(Color.BLACK);
        paint.setTextSize(23);
        canvas.drawText("項数 ＝ " +ct+ " のとき", getWidth() / 2 - 240 + 40, getHeight() / 2 - 343 + 310, paint);

        canvas.drawText("円周率π", getWidth() / 2 - 240 + 40, getHeight() / 2 - 343 + 350, paint);

        canvas.drawText("＝√8(1/1^2+1/3^2+1/5^2+1/7^2 ･･･)", getWidth() / 2 - 240 + 50, getHeight() / 2 - 343 + 390, paint);

        // These lines draw an overbar above the series text and a short stroke down from its left
        // end, which together extend the √ sign.
        canvas.drawLine(getWidth() / 2 - 240 + 88, getHeight() / 2 - 343 + 365, getWidth() / 2 - 240 + 440, getHeight() / 2 - 343 + 365, paint);
        canvas.drawLine(getWidth() / 2 - 240 + 88, getHeight() / 2 - 343 + 365, getWidth() / 2 - 240 + 85, getHeight() / 2 - 343 + 373, paint);

        paint.setColor(Color.BLUE);
        canvas.drawText("＝"+pai, getWidth() / 2 - 240 + 50, getHeight() / 2 - 343 + 430, paint);

        paint.setColor(Color.BLACK);
        paint.setTextSize(18);
        canvas.drawText("※ 画面をタッチすると自動になります。", getWidth() / 2 - 240 + 50, getHeight() / 2 - 343 + 470, paint);
        canvas.drawText("※ 画面をタッチすると自動が止まります。", getWidth() / 2 - 240 + 50, getHeight() / 2 - 343 + 500, paint);
        canvas.drawText("※ 更に画面をタッチすると初期化されます。", getWidth() / 2 - 240 + 50, getHeight() / 2 - 343 + 530, paint);
        canvas.drawText("※ 画面が暗くなったらタイトルバーをタッチ！", getWidth() / 2 - 240 + 50, getHeight() / 2 - 343 + 560, paint);


        // In auto mode, keep redrawing to add terms continuously
        if (flag == 1) {
            // Invalidating from inside onDraw schedules another frame, so one term is added per
            // frame until a touch changes flag.
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        // Cycle through modes: 0 = step, 1 = auto, 2 = stopped; returning to 0 resets
        flag++;
        // The mode advances 0→1→2→0.
        flag %= 3;
        // Clearing the sum here makes the next draw start again from the first term.
        if (flag == 0){
            ct = 0;
            s = 0;
        }

        // The redraw this triggers also adds a term, so in mode 0 each touch advances the series
        // by one.
        invalidate();

        // Returning false declines the gesture, so only the down event of each tap arrives here
        // and flag changes once per tap.
        return false;
    }

}
