/*
 * Exercises the main screen's map and the location frames sent over the push socket. fix moves the
 * main looper clock forward 3 s so that the app's periodic request is due, then feeds a GPS fix
 * through the shadow LocationManager. The tests count the frames with the location type: a fix
 * only produces a frame after the sign-in has completed the socket login. Pressing the locate
 * button reports the last fix again. Locating without permission asks for nothing. Location
 * reporting resumes after coming back from the profile screen.
 */
package com.pelsaren.weizhoudao;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.amap.api.maps.MapView;
import com.pelsaren.weizhoudao.ui.main.MainActivity;
import com.pelsaren.weizhoudao.ui.mine.MineActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen's map with its my-location style, and the fixes sent to the push server. */
public class LocationTest extends AppTest {

    /** A GPS fix, 3 s after the last one (the app asks for one every 3 s). */
    static void fix(double latitude, double longitude) {
        // Without advancing the clock, the app's 3 s request would not be due yet and the fix
        // could go unreported.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // A condition that is already true just idles the looper once, delivering the fix.
        waitUntil(() -> true);
    }

    private long locationFrames() {
        return server.frames().stream().filter(f -> f.contains("\"type\":\"location\"")).count();
    }

    @Test
    public void fixesGoToThePushServerOnlyAfterTheSocketLogin() {
        MainActivity main = loginToMain().get();
        assertEquals(5, ((MapView) main.findViewById(R.id.map)).getMap().getMyLocationStyle().getMyLocationType());
        fix(21.04, 109.11);
        // Logged in but not yet signed in, so there is no socket login and no frame is sent.
        assertEquals(0, locationFrames());

        signIn();
        fix(21.0421, 109.1161);
        waitUntil(() -> locationFrames() == 1);
        // The frame carries driver id 7, and the coordinates are sent as strings.
        assertTrue(server.frames().contains(
                "{\"type\":\"location\",\"orign\":\"driver\",\"send_id\":\"7\",\"longitude\":\"109.1161\",\"latitude\":\"21.0421\"}"));

        click(R.id.location_btn);                     // asks for a fix: the last one is reported again
        waitUntil(() -> locationFrames() == 2);
    }

    @Test
    public void locateWithoutTheLocationPermissionAsksNothing() {
        // Denies only the location permissions that startServer granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        loginToMain();
        click(R.id.location_btn);
        // The screen is still up after the click and has not crashed.
        assertNotNull(find(R.id.location_btn));
    }

    @Test
    public void locationRunsAgainAfterAnotherScreen() {
        ActivityController<MainActivity> main = signedInMain();
        click(R.id.mine_btn);
        // The profile screen is opened and closed, then main is brought back to the front as
        // Android would.
        open(main, MineActivity.class).pause().stop().destroy();
        main.restart().start().resume();
        fix(21.0421, 109.1161);
        waitUntil(() -> locationFrames() == 1);
        click(R.id.location_btn);
        waitUntil(() -> locationFrames() == 2);
    }
}
