/*
 * Gson model for a message with code, status, type, info, msg and data, all kept as Strings.
 */
package com.pelsaren.weizhoudao.bean;

public class ScoketResponse {

    public String code;
    public String status;
    public String type;
    public String info;
    public String msg;
    public String data;

    @Override
    public String toString() {
        // Labels the output BaseResponse rather than the class name, and prints data without
        // quotes.
        return "BaseResponse{" +
                "code='" + code + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", info='" + info + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
