// Stand-in for the OkGo HTTP library: global settings (client, retry count) and the request
// factories; hands the HTTP work to OkHttp. Keeps the requests in flight so cancelTag can stop
// them and drop their callbacks.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient;
    private int retryCount = 3;
    private final List<Request<?, ?>> inFlight = new ArrayList<>();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /** Nothing to set up: OkHttp needs no context. */
    public OkGo init(Application app) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        this.okHttpClient = client;
        return this;
    }

    /** The client given to setOkHttpClient, or a default one when none was given. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) okHttpClient = new OkHttpClient();
        return okHttpClient;
    }

    /** This stand-in never caches. */
    public OkGo setCacheMode(CacheMode mode) {
        return this;
    }

    /** This stand-in never caches. */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    /** How many times a request is sent again after a network failure. */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Cancels every request in flight made with this tag; their callbacks are not delivered. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        List<Request<?, ?>> toCancel = new ArrayList<>();
        synchronized (inFlight) {
            for (Request<?, ?> r : inFlight) {
                if (tag.equals(r.getTag())) toCancel.add(r);
            }
            inFlight.removeAll(toCancel);
        }
        for (Request<?, ?> r : toCancel) r.cancel();
    }

    /** Called by Request while it is in flight (from execute until its callback is delivered). */
    public void track(Request<?, ?> request, boolean running) {
        synchronized (inFlight) {
            if (running) inFlight.add(request);
            else inFlight.remove(request);
        }
    }
}
