/*
 * Shows a short toast on the application context, so no Activity is needed.
 */
package com.pelsaren.weizhoudao.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void show(CharSequence msg) {
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
