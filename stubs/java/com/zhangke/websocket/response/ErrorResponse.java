// Stand-in for the WebSocket client library: tells listeners that a text could not be sent.
package com.zhangke.websocket.response;

public class ErrorResponse {

    private final String requestText;
    private final String description;

    public ErrorResponse(String requestText, String description) {
        this.requestText = requestText;
        this.description = description;
    }

    @Override
    public String toString() {
        return "ErrorResponse{description='" + description + "', requestText='" + requestText + "'}";
    }
}
