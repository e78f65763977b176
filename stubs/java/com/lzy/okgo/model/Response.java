// Stand-in for the OkGo HTTP library: the outcome of one request as handed to a callback,
// either a converted body or the exception that stopped it.
package com.lzy.okgo.model;


public final class Response<T> {

    private final T body;
    private final Throwable exception;

    private Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, null);
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<>(null, exception);
    }

    /** The converted body; null for an error. */
    public T body() {
        return body;
    }

    /** What failed (network or conversion); null for a success. */
    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
