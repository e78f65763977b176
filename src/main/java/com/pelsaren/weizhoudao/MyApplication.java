/*
 * Application entry point that sets up shared services when the process starts and offers static
 * accessors for login state kept in SpUtils. onCreate stores the singleton before configuring
 * OkGo, because HttpConfig.initOkGo reads MyApplication.getInstance(). It then reads the package
 * version, which JsonCallback sends with each request. Each static getter and setter pair uses one
 * fixed SpUtils key, so a value written by a setter is read back by the matching getter.
 */
package com.pelsaren.weizhoudao;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDex;

import com.iflytek.cloud.SpeechUtility;
import com.pelsaren.weizhoudao.http.HttpConfig;
import com.pelsaren.weizhoudao.utils.SpUtils;
import com.pelsaren.weizhoudao.utils.Utils;

public class MyApplication extends Application {

    /**
     * Set in onCreate and null until then, so getInstance must not be used before the application
     * is created.
     */
    private static volatile MyApplication instance;

    public static int versionCode;
    public static String versionName = "";

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        instance = this;
        Utils.init(getApplicationContext());

        //网络框架初始化
        HttpConfig.initOkGo();

        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");

        try {
            PackageManager manager = getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            // If the package lookup fails, versionCode stays 0 and versionName stays empty.
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void setAutoLogin(boolean isAutoLogin) {
        SpUtils.put("user_auto_login", isAutoLogin);
    }

    public static boolean isAutoLogin() {
        return SpUtils.getBoolean("user_auto_login");
    }

    public static String getRequestToken() {
        return SpUtils.getString("request_token");
    }

    public static void setRequestToken(String token) {
        SpUtils.put("request_token", token);
    }

    public static String getPointId() {
        return SpUtils.getString("point_id");
    }

    public static void setPointId(String id) {
        SpUtils.put("point_id", id);
    }

    public static String getUserName() {
        return SpUtils.getString("user_name");
    }

    public static void setUserName(String phone) {
        SpUtils.put("user_name", phone);
    }

    public static String getUserPwd() {
        return SpUtils.getString("user_pwd");
    }

    public static void setUserPwd(String password) {
        SpUtils.put("user_pwd", password);
    }

    public static MyApplication getInstance() {
        return instance;
    }

}
