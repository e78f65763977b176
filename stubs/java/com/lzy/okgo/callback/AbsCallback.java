// Stand-in for the OkGo HTTP library: the callback a request reports to. onStart runs on the
// caller's thread before the request is built; onSuccess/onError and then onFinish run on the
// main thread; convertResponse (from Converter) runs on the OkHttp thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> implements Converter<T> {

    /** Before the request is built; params added here are sent. */
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    /** The request failed or its body could not be converted; see response.getException(). */
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        if (e != null) e.printStackTrace();
    }

    /** After onSuccess or onError. */
    public void onFinish() {
    }
}
