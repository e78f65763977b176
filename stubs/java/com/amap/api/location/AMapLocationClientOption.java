// Stand-in for the AMap location SDK: how an AMapLocationClient asks for fixes. The mode picks
// the providers (Hight_Accuracy: GPS and network; Battery_Saving: network; Device_Sensors: GPS).
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000L;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        if (mode != null) this.locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    /** Time between fixes in milliseconds. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(0L, interval);
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
