// Stand-in for the OkGo HTTP library: turns a raw OkHttp response into the caller's type.
package com.lzy.okgo.convert;

public interface Converter<T> {

    /** Runs on the OkHttp thread; whatever it throws is reported through onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
