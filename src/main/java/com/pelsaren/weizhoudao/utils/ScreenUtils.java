/*
 * Sets or clears the fullscreen flag on the activity's window. Each of the two calls undoes the
 * other.
 */
package com.pelsaren.weizhoudao.utils;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtils {

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void exitFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
