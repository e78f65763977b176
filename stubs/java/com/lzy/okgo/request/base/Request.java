// Stand-in for the OkGo HTTP library: the request builder (url, tag, params) and its execution,
// which hands the HTTP work to OkHttp: onStart on the caller's thread, the OkHttp call with
// retries on network failure, conversion on the OkHttp thread, results on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    private volatile boolean canceled;
    private volatile Call currentCall;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Adds a parameter; it replaces earlier values unless isReplace is given as false. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace == null || isReplace.length == 0 || isReplace[0]);
        return (R) this;
    }

    public HttpParams getParams() {
        return params;
    }

    public Object getTag() {
        return tag;
    }

    /** Builds the OkHttp request from url and params (tagged with this request's tag). */
    protected abstract okhttp3.Request generateRequest();

    /** Sends the request and reports to callback as described at the top of this file. */
    public void execute(final AbsCallback<T> callback) {
        callback.onStart(this);
        final OkGo okGo = OkGo.getInstance();
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (RuntimeException e) { // e.g. a malformed URL
            okGo.track(this, true);
            deliver(callback, Response.<T>error(e));
            return;
        }
        okGo.track(this, true);
        send(okGo.getOkHttpClient(), request, callback, okGo.getRetryCount());
    }

    /** Stops the call in flight; no callback is delivered afterwards. */
    public void cancel() {
        canceled = true;
        Call call = currentCall;
        if (call != null) call.cancel();
        OkGo.getInstance().track(this, false);
    }

    private void send(final OkHttpClient client, final okhttp3.Request request,
                      final AbsCallback<T> callback, final int retriesLeft) {
        Call call = client.newCall(request);
        currentCall = call;
        if (canceled) return;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (canceled) return;
                if (retriesLeft > 0) {
                    send(client, request, callback, retriesLeft - 1);
                } else {
                    deliver(callback, Response.<T>error(e));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    result = Response.success(callback.convertResponse(response));
                } catch (Throwable t) {
                    result = Response.error(t);
                } finally {
                    response.close();
                }
                deliver(callback, result);
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                OkGo.getInstance().track(Request.this, false);
                if (canceled) return;
                if (result.isSuccessful()) callback.onSuccess(result);
                else callback.onError(result);
                callback.onFinish();
            }
        });
    }
}
