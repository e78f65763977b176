// Stand-in for the WebSocket client library: what a WebSocketManager tells its listeners.
// Every call arrives on the main thread.
package com.zhangke.websocket;

import com.zhangke.websocket.response.ErrorResponse;

public interface SocketListener {

    /** Connected. */
    void a();

    /** A connection attempt failed (cause may be null). */
    void a(Throwable cause);

    /** An open connection was lost or closed. */
    void b();

    /** A text could not be sent. */
    void a(ErrorResponse error);

    /** A text frame arrived; data is null for a plain text frame. */
    <T> void a(String text, T data);
}
