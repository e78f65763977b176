/*
 * Outgoing message with type, orign and socket_key, all set by the constructor.
 */
package com.pelsaren.weizhoudao.bean;

public class RequestLoginBean {
    public String type;
    public String orign;
    public String socket_key;

    public RequestLoginBean(String type, String orign, String socket_key) {
        this.type = type;
        this.orign = orign;
        this.socket_key = socket_key;
    }
}
