// Stand-in for the WebSocket client library: what a WebSocketManager tells its listeners.
// Every call arrives on the main thread.
package com.zhangke.websocket;

import com.zhangke.websocket.response.ErrorResponse;

public interface SocketListener {

    /** Connected. */
    void onConnected();

    /** A connection attempt failed (cause may be null). */
    void onConnectFailed(Throwable cause);

    /** An open connection was lost or closed. */
    void onDisconnect();

    /** A text could not be sent. */
    void onSendDataError(ErrorResponse error);

    /** A text frame arrived; data is null for a plain text frame. */
    <T> void onMessage(String text, T data);
}
