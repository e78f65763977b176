// Stand-in for the WebSocket client library: connection settings for a WebSocketManager.
package com.zhangke.websocket;

public class WebSocketSetting {

    private String url;
    private int connectTimeoutMs = 10000;
    private int pingIntervalSeconds;
    private int reconnectCount = 10;
    private boolean reconnectWithNetworkChanged;

    /** Sets the ws:// or wss:// URL to connect to. */
    public void setConnectUrl(String url) {
        this.url = url;
    }

    /** Sets the connect timeout in milliseconds. */
    public void setConnectTimeout(int connectTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
    }

    /** Sets the ping (heartbeat) interval in seconds; 0 sends none. */
    public void setConnectionLostTimeout(int pingIntervalSeconds) {
        this.pingIntervalSeconds = pingIntervalSeconds;
    }

    /** Sets how many reconnect attempts follow a failure before giving up. */
    public void setReconnectFrequency(int reconnectCount) {
        this.reconnectCount = reconnectCount;
    }

    /** Sets whether to reconnect when the network comes back (see WebSocketHandler.registerNetworkChangedReceiver). */
    public void setReconnectWithNetworkChanged(boolean reconnectWithNetworkChanged) {
        this.reconnectWithNetworkChanged = reconnectWithNetworkChanged;
    }

    public String getUrl() {
        return url;
    }

    public int getConnectTimeoutMs() {
        return connectTimeoutMs;
    }

    public int getPingIntervalSeconds() {
        return pingIntervalSeconds;
    }

    public int getReconnectCount() {
        return reconnectCount;
    }

    public boolean isReconnectWithNetworkChanged() {
        return reconnectWithNetworkChanged;
    }
}
