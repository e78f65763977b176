/*
 * Generic reply envelope for server calls: the status, code and message strings describe the
 * outcome, and data carries the typed payload; the login flow reads status, info and data.
 */
package com.pelsaren.weizhoudao.bean.response;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    public String code;
    public String status;
    public String type;
    public String info;
    public String msg;
    public T data;

    @Override
    public String toString() {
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
