/*
 * Plain holder for a latitude and longitude pair with its address text; the constructor sets all
 * three fields.
 */
package com.pelsaren.weizhoudao.bean;

public class CameraInfoBean {
    public double Latitude;
    public double Longitude;
    public String addressStr;

    public CameraInfoBean(double latitude, double longitude, String addressStr) {
        Latitude = latitude;
        Longitude = longitude;
        this.addressStr = addressStr;
    }
}
