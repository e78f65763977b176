// Stand-in for the WebSocket client library: a SocketListener whose methods do nothing, so a
// listener overrides only what it needs.
package com.zhangke.websocket;

import com.zhangke.websocket.response.ErrorResponse;

public abstract class SimpleListener implements SocketListener {

    /** Connected. */
    @Override
    public void onConnected() {
    }

    /** A connection attempt failed. */
    @Override
    public void onConnectFailed(Throwable cause) {
    }

    /** An open connection was lost or closed. */
    @Override
    public void onDisconnect() {
    }

    /** A text could not be sent. */
    @Override
    public void onSendDataError(ErrorResponse error) {
    }

    /** A text frame arrived (data is null). */
    @Override
    public <T> void onMessage(String text, T data) {
    }
}
