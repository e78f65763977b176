/*
 * Outgoing message carrying type, orign, send_id and a location with String coordinates; the
 * constructor sets all five fields, so none has a default.
 */
package com.pelsaren.weizhoudao.bean;

public class RequestLocationBean {
    public String type;
    public String orign;
    public String send_id;
    public String longitude;
    public String latitude;

    public RequestLocationBean(String type, String orign, String send_id, String longitude, String latitude) {
        this.type = type;
        this.orign = orign;
        this.send_id = send_id;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
