// Stand-in for the AMap location SDK: receives fixes and failures from an AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {

    /** A fix (getErrorCode() == 0) or a failure (non-zero code, see AMapLocation). */
    void onLocationChanged(AMapLocation location);
}
