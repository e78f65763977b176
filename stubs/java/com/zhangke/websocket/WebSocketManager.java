// Stand-in for the WebSocket client library: one WebSocket connection, handed on to OkHttp's
// WebSocket with an OkHttpClient built from the WebSocketSetting. Listener calls go to the main
// thread. After a failure it reconnects after RETRY_DELAY_MS, up to the setting's count.
package com.zhangke.websocket;

import android.os.Handler;
import android.os.Looper;

import com.zhangke.websocket.response.ErrorResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketManager {

    static final long RETRY_DELAY_MS = 2000L;

    private final WebSocketSetting setting;
    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<SocketListener> listeners = new CopyOnWriteArrayList<>();

    private WebSocket socket;       // the current socket (connecting or open), or null
    private boolean connected;
    private boolean closed;         // after close(): no more connects
    private int failures;

    private final Runnable retry = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    public WebSocketManager(WebSocketSetting setting) {
        this.setting = setting;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(setting.getConnectTimeoutMs(), TimeUnit.MILLISECONDS)
                .pingInterval(setting.getPingIntervalSeconds(), TimeUnit.SECONDS)
                .build();
    }

    public WebSocketSetting getSetting() {
        return setting;
    }

    /** Starts connecting (does nothing while a socket is connecting or open). */
    public void start() {
        synchronized (this) {
            if (socket != null) return;
        }
        connect();
    }

    /** Sends text; when not connected, listeners hear onSendDataError. */
    public void send(String text) {
        WebSocket ws;
        synchronized (this) {
            ws = connected ? socket : null;
        }
        if (ws == null) {
            notifyError(new ErrorResponse(text, "not connected"));
        } else if (!ws.send(text)) {
            notifyError(new ErrorResponse(text, "send refused: socket closing or buffer full"));
        }
    }

    /** Adds a listener. */
    public void addListener(SocketListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    /** Removes a listener. */
    public void removeListener(SocketListener listener) {
        listeners.remove(listener);
    }

    /** Whether the socket is open. */
    public synchronized boolean isConnect() {
        return connected;
    }

    /** Reconnects: closes any old socket, resets the failure count and connects again. */
    public void reconnect() {
        synchronized (this) {
            failures = 0;
            closed = false;
        }
        connect();
    }

    /** True when neither connecting nor connected (e.g. waiting to retry or given up). */
    synchronized boolean isIdle() {
        return socket == null;
    }

    /** Closes the socket for good (used when WebSocketHandler replaces this manager). */
    void close() {
        WebSocket old;
        synchronized (this) {
            closed = true;
            old = socket;
            socket = null;
            connected = false;
        }
        main.removeCallbacks(retry);
        if (old != null) old.close(1000, null);
    }

    private void connect() {
        main.removeCallbacks(retry);
        WebSocket old;
        boolean wasConnected;
        synchronized (this) {
            if (closed) return;
            old = socket;
            wasConnected = connected;
            connected = false;
            socket = null;
        }
        if (old != null) old.cancel();
        if (wasConnected) notifyDisconnected();
        Request request;
        try {
            request = new Request.Builder().url(setting.getUrl()).build();
        } catch (RuntimeException e) { // missing or malformed URL
            onFailed(null, e);
            return;
        }
        synchronized (this) {
            socket = client.newWebSocket(request, new Listener());
        }
    }

    private void onFailed(WebSocket ws, Throwable t) {
        final boolean wasConnected;
        boolean retryNow;
        synchronized (this) {
            if (ws != null && ws != socket) return;
            wasConnected = connected;
            connected = false;
            socket = null;
            retryNow = !closed && failures < setting.getReconnectCount();
            if (retryNow) failures++;
        }
        if (wasConnected) notifyDisconnected();
        else notifyConnectFailed(t);
        if (retryNow) main.postDelayed(retry, RETRY_DELAY_MS);
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (WebSocketManager.this) {
                if (webSocket != socket) return;
                connected = true;
                failures = 0;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    for (SocketListener l : listeners) l.onConnected();
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (SocketListener l : listeners) l.onMessage(text, null);
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            boolean wasConnected;
            synchronized (WebSocketManager.this) {
                if (webSocket != socket) return;
                wasConnected = connected;
                connected = false;
                socket = null;
            }
            if (wasConnected) notifyDisconnected();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            onFailed(webSocket, t);
        }
    }

    private void notifyDisconnected() {
        post(new Runnable() {
            @Override
            public void run() {
                for (SocketListener l : listeners) l.onDisconnect();
            }
        });
    }

    private void notifyConnectFailed(final Throwable t) {
        post(new Runnable() {
            @Override
            public void run() {
                for (SocketListener l : listeners) l.onConnectFailed(t);
            }
        });
    }

    private void notifyError(final ErrorResponse error) {
        post(new Runnable() {
            @Override
            public void run() {
                for (SocketListener l : listeners) l.onSendDataError(error);
            }
        });
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
