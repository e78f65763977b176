// Stand-in for the WebSocket client library: a SocketListener whose methods do nothing, so a
// listener overrides only what it needs.
package com.zhangke.websocket;

import com.zhangke.websocket.response.ErrorResponse;

public abstract class SimpleListener implements SocketListener {

    /** Connected. */
    @Override
    public void a() {
    }

    /** A connection attempt failed. */
    @Override
    public void a(Throwable cause) {
    }

    /** An open connection was lost or closed. */
    @Override
    public void b() {
    }

    /** A text could not be sent. */
    @Override
    public void a(ErrorResponse error) {
    }

    /** A text frame arrived (data is null). */
    @Override
    public <T> void a(String text, T data) {
    }
}
