/*
 * Holds the application context rather than whatever context is passed in. getContext returns null
 * until init has run.
 */
package com.pelsaren.weizhoudao.utils;

import android.content.Context;

/**
 * 保存应用 Context，供其它工具类使用；在 MyApplication.onCreate 中初始化
 */
public class Utils {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
