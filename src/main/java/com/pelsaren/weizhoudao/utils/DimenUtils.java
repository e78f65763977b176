/*
 * Converts dp to pixels at the screen density, rounding to the nearest pixel: 10 dp at density
 * 2.75 gives 27.5 + 0.5, which is 28.
 */
package com.pelsaren.weizhoudao.utils;

public class DimenUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Utils.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
