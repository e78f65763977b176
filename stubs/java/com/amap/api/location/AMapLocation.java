// Stand-in for the AMap location SDK: an android.location.Location with an error code and text.
// Error codes are this stand-in's own: 0 a fix; 1 no location service on the device; 2 no
// location permission (SecurityException); 3 no enabled location provider.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_NO_SERVICE = 1;
    public static final int ERROR_CODE_NO_PERMISSION = 2;
    public static final int ERROR_CODE_NO_PROVIDER = 3;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";

    private AMapLocation(String provider) {
        super(provider);
    }

    /** A fix copied from a platform Location. */
    public AMapLocation(Location location) {
        super(location);
    }

    /** A failure with its code and text. */
    static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("none");
        location.errorCode = code;
        location.errorInfo = info;
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
