/*
 * Sets the main layout, then stores the display's densityDpi in a static field that the drawing
 * view reads to scale its bitmap.
 */
package jp.raltarex.wuena.mykinjiofp8;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * Stays zero until onCreate runs; the view treats zero as meaning no scaling.
     */
    static int ritsu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        StringBuilder sb = new StringBuilder();
        sb.append("densityDpi（ドット数／インチ）：" + String.valueOf(dm.densityDpi) + "\n");
        ritsu = dm.densityDpi;

    }
}
