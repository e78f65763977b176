// Stand-in for the AMap location SDK: location updates handed on to Android's LocationManager.
// Each platform fix reaches the listener as an AMapLocation with error code 0; a failure (no
// permission, no enabled provider) as one with a non-zero code (see AMapLocation). The listener
// is called on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private volatile AMapLocationListener listener;
    private boolean started;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            AMapLocationListener l = listener; // already on the main looper
            if (l != null) l.onLocationChanged(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    /**
     * Requests updates from the option's providers at its interval; when already started, reports
     * the newest last known fix at once instead (if there is one).
     */
    public synchronized void startLocation() {
        if (locationManager == null) {
            fail(AMapLocation.ERROR_CODE_NO_SERVICE, "no LocationManager on this device");
            return;
        }
        try {
            List<String> providers = enabledProviders();
            if (providers.isEmpty()) {
                fail(AMapLocation.ERROR_CODE_NO_PROVIDER, "no enabled location provider");
                return;
            }
            if (started) {
                Location last = null;
                for (String provider : providers) {
                    Location l = locationManager.getLastKnownLocation(provider);
                    if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
                }
                if (last != null) deliver(new AMapLocation(last));
                return;
            }
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, option.getInterval(), 0f,
                        platformListener, Looper.getMainLooper());
            }
            started = true;
        } catch (SecurityException e) {
            locationManager.removeUpdates(platformListener);
            started = false;
            fail(AMapLocation.ERROR_CODE_NO_PERMISSION, "no location permission: " + e.getMessage());
        }
    }

    /** Stops the updates. */
    public synchronized void stopLocation() {
        if (locationManager != null) locationManager.removeUpdates(platformListener);
        started = false;
    }

    /** Stops the updates and drops the listener. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private List<String> enabledProviders() {
        List<String> wanted = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) wanted.add(LocationManager.GPS_PROVIDER);
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) wanted.add(LocationManager.NETWORK_PROVIDER);
        List<String> all = locationManager.getAllProviders();
        List<String> enabled = new ArrayList<>();
        for (String provider : wanted) {
            if (all.contains(provider) && locationManager.isProviderEnabled(provider)) enabled.add(provider);
        }
        return enabled;
    }

    private void fail(int code, String info) {
        deliver(AMapLocation.failure(code, info));
    }

    /** Posted, so startLocation (callable from any thread) never calls back from inside itself. */
    private void deliver(final AMapLocation location) {
        main.post(new Runnable() {
            @Override
            public void run() {
                AMapLocationListener l = listener;
                if (l != null) l.onLocationChanged(location);
            }
        });
    }
}
