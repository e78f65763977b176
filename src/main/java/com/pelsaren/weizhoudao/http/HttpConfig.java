/*
 * Builds the OkHttpClient that OkGo uses for every request, and rewrites request hosts from a
 * system property. The host rewrite is added before the logging interceptor, so the log shows the
 * rewritten URL. initOkGo reads MyApplication's instance and must run after it is set. resolve
 * also handles ws URLs, so it can be applied outside OkHttp.
 */
package com.pelsaren.weizhoudao.http;

import android.content.pm.ApplicationInfo;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.pelsaren.weizhoudao.MyApplication;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class HttpConfig {

    /**
     * OkGo网络框架的初始化配置
     */
    public static void initOkGo() {
        // The first interceptor rebuilds each request with the URL from resolve; with no property
        // set, the URL is passed through unchanged.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //按服务器地址设置改写请求的主机
        builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(resolve(chain.request().url().toString())).build()));
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //log打印级别
        boolean debuggable = (MyApplication.getInstance().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Bodies are logged only for debuggable builds; other builds log nothing.
        loggingInterceptor.setPrintLevel(debuggable
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
        //log颜色级别
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        //全局的读取超时时间
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);

        OkGo.getInstance()
                .init(MyApplication.getInstance())
                .setOkHttpClient(builder.build())
                //全局的缓存模式
                .setCacheMode(CacheMode.NO_CACHE)
                //全局缓存过期时间
                .setCacheTime(-1L)
                //全局的重试次数
                .setRetryCount(3);
    }

    /**
     * 服务器地址设置：系统属性 weizhoudao.server（scheme://host:port，如 http://127.0.0.1:8080）
     * 把接口和推送的主机都指向这台机器；未设置时按原地址访问。
     */
    public static String resolve(String url) {
        // Only the scheme, host and port are taken from the property; the path, query and rest of
        // url are kept.
        String server = System.getProperty("weizhoudao.server");
        if (server == null || server.isEmpty()) return url;
        HttpUrl base = HttpUrl.get(server);
        // HttpUrl parses only http and https, so a ws or wss URL is parsed as http or https and
        // its prefix is restored afterwards.
        boolean socket = url.startsWith("ws");
        String resolved = HttpUrl.get(socket ? url.replaceFirst("^ws", "http") : url).newBuilder()
                .scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
        // For a wss url and a property with scheme http and port 8080, the result is a ws url on
        // the property's host at port 8080 with the original path, because the scheme follows the
        // property.
        return socket ? resolved.replaceFirst("^http", "ws") : resolved;
    }

}
