/*
 * Every call opens the private "weizhoudao" preferences file through the application context. put
 * stores Booleans as booleans and stores any other value as its toString text, so 5 comes back
 * from getString as "5". apply writes in the background. Missing keys read as false or "".
 */
package com.pelsaren.weizhoudao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，保存的登录信息在应用重启后仍在
 */
public class SpUtils {

    private static SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences("weizhoudao", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }
}
