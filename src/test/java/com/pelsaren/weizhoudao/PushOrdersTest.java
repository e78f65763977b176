/*
 * Exercises orders the server pushes to the main screen: dispatch sends an order, the screen shows
 * a popup with a reject countdown and speaks it, and a take or pass is posted to Order/take_handle
 * as type 1 or 2. Speech goes through Robolectric's TextToSpeech shadow, which records every
 * spoken line. speechReady must follow the main screen's creation and precede the first order.
 * Countdowns and the auto-take delay are driven by idling the main looper for set durations, so no
 * real time passes.
 */
package com.pelsaren.weizhoudao;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.pelsaren.weizhoudao.ui.main.MainActivity;
import com.pelsaren.weizhoudao.ui.mine.MyTripActivity;
import com.pelsaren.weizhoudao.ui.trip.InTripActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Push orders on the main screen, the driver's orders, taking and passing, and speech. */
public class PushOrdersTest extends AppTest {

    /**
     * Uses the app's most recent TextToSpeech instance, which exists only once a screen has
     * created one, so a main screen must already be open.
     */
    private static ShadowTextToSpeech speech() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    /** The engine reports ready, as a device's would; the app then configures the synthesizer. */
    private static void speechReady() {
        speech().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // A condition that already holds is passed to waitUntil just to let the work queued by
        // onInit run before the test goes on.
        waitUntil(() -> true);
    }

    private static List<String> spoken() {
        return speech().getSpokenTextList();
    }

    private Map<String, String> lastTake() {
        // Each received request is a map of its form fields; the last entry is the newest take or
        // pass, so this must only be called after one has arrived.
        List<Map<String, String>> takes = server.received("Order/take_handle");
        return takes.get(takes.size() - 1);
    }

    @Test
    public void fenpeiShowsCountAndNewOrderAndSpeaksIt() {
        signedInMain();
        speechReady();
        server.dispatch("101");
        waitUntil(() -> find(R.id.bottom_btn1) != null);
        assertEquals("1", text(R.id.txt1));
        assertEquals("西角码头", text(R.id.start_txt));
        assertEquals("五彩滩", text(R.id.end_txt));
        assertEquals("2人", text(R.id.ck_count));
        assertEquals("1件", text(R.id.xl_count));
        // The label counts down from 60 s, and 59 is accepted in case a second ticks before the
        // check; after idling 10 s it reads 50 or 49.
        assertTrue(text(R.id.bottom_btn).matches("(60|59)s 拒绝"));
        // The spoken line is built from the start point, end point and passenger count shown in
        // the popup.
        assertEquals("您有新的订单，从西角码头到五彩滩，2人", spoken().get(spoken().size() - 1));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(text(R.id.bottom_btn).matches("(50|49)s 拒绝"));
    }

    @Test
    public void takeThenPassAndGoToTrip() {
        MainActivity main = signedInMain().get();
        server.dispatch("101");
        waitUntil(() -> find(R.id.bottom_btn1) != null);
        click(R.id.bottom_btn1);
        waitUntil(() -> find(R.id.go_trip_btn) != null);
        // Type 1 marks a take; the pass of 102 below is sent as type 2.
        assertEquals("1", lastTake().get("type"));
        assertEquals("101", lastTake().get("orderid"));
        assertEquals("1", text(R.id.txt1));

        server.dispatch("102");
        waitUntil(() -> find(R.id.bottom_btn1) != null);
        assertEquals("南湾街口", text(R.id.start_txt));
        click(R.id.bottom_btn);
        // Clicking bottom_btn rejects 102, so the popup closes while the earlier taken order keeps
        // go_trip_btn on screen.
        waitUntil(() -> find(R.id.bottom_btn1) == null);
        assertEquals("2", lastTake().get("type"));
        assertEquals("102", lastTake().get("orderid"));

        click(R.id.go_trip_btn);
        Intent trip = shadowOf(main).getNextStartedActivity();
        assertEquals(InTripActivity.class.getName(), trip.getComponent().getClassName());
        // driver_id "7" is the signed-in driver's id, passed on to the trip screen.
        assertEquals("7", trip.getStringExtra("driver_id"));
    }

    @Test
    public void manualCountdownRunningOutPasses() {
        signedInMain();
        server.dispatch("101");
        waitUntil(() -> find(R.id.bottom_btn1) != null);
        // At 59 s nothing has been sent yet; the final second ends the countdown and posts an
        // automatic pass of type 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(server.received("Order/take_handle").isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> !server.received("Order/take_handle").isEmpty());
        assertEquals("2", lastTake().get("type"));
        waitUntil(() -> shows("等待接单中"));
    }

    @Test
    public void autoTakeOrderCountsDownThenAsksForTheResult() {
        turnOnAutoTake(signedInMain());
        // With auto take on, the status text about it being off must be gone.
        assertFalse(shows("自动接单未开启"));

        server.dispatch("101");
        waitUntil(() -> find(R.id.new_order_tip_view) != null);
        // Auto take shows only the order tip, without take or pass buttons, and after 20 s asks
        // Order/take_show for the result instead of posting to take_handle.
        assertNull(find(R.id.btn_view));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitUntil(() -> !server.received("Order/take_show").isEmpty());
        assertEquals("101", server.received("Order/take_show").get(0).get("orderid"));
        assertTrue(server.received("Order/take_handle").isEmpty());
        waitUntil(() -> find(R.id.go_trip_btn) != null);
    }

    @Test
    public void reservationPopupAndReminder() {
        MainActivity main = signedInMain().get();
        speechReady();
        server.dispatch("103");
        waitUntil(() -> find(R.id.yu_time_txt) != null);
        // A reservation popup shows its departure time as yyyy-MM-dd HH:mm.
        assertTrue(text(R.id.yu_time_txt).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        click(R.id.bottom_btn1);
        waitUntil(() -> find(R.id.time_txt) != null);
        assertEquals("1", text(R.id.txt1));

        // remind pushes the reminder for the taken reservation, which is spoken; txt2 then opens
        // my trips on type 1.
        server.remind();
        waitUntil(() -> spoken().get(spoken().size() - 1).startsWith("您有预约订单即将出发"));
        click(R.id.txt2);
        Intent trips = shadowOf(main).getNextStartedActivity();
        assertEquals(MyTripActivity.class.getName(), trips.getComponent().getClassName());
        assertEquals(1, trips.getIntExtra("type", 0));
    }

    @Test
    public void orderCloseSpeaksAndReloadsTheDriversOrders() {
        signedInMain();
        speechReady();
        server.dispatch("101");
        waitUntil(() -> find(R.id.bottom_btn1) != null);
        click(R.id.bottom_btn1);
        waitUntil(() -> find(R.id.go_trip_btn) != null);
        // close pushes a cancellation of 101: the screen returns to waiting, speaks it and drops
        // go_trip_btn.
        server.close("101");
        waitUntil(() -> shows("等待接单中"));
        assertTrue(spoken().get(spoken().size() - 1).startsWith("订单已取消"));
        assertNull(find(R.id.go_trip_btn));
    }

    @Test
    public void whilePausedOrdersAreSpokenButShownOnlyOnResume() {
        ActivityController<MainActivity> main = signedInMain();
        speechReady();
        // While the main screen is paused a pushed order is spoken at once, but its popup waits
        // until resume.
        main.pause();
        server.dispatch("101");
        waitUntil(() -> spoken().size() == 1);
        assertNull(find(R.id.bottom_btn1));
        main.resume();
        waitUntil(() -> find(R.id.bottom_btn1) != null);
    }

    @Test
    public void ordersAreNotSpokenOverEachOtherButReplayIs() throws InterruptedException {
        signedInMain();
        speechReady();
        server.dispatch("101");
        server.dispatch("102");
        Thread.sleep(500);                             // both frames reach the main thread before it runs
        waitUntil(() -> find(R.id.bottom_btn1) != null);
        // Two orders arrive together but only one line is spoken; each voice_btn click then adds
        // one more entry.
        assertEquals(1, spoken().size());
        click(R.id.voice_btn);
        click(R.id.voice_btn);
        assertEquals(3, spoken().size());
        // The third entry repeats the first, replaying the order; the second is some other
        // non-empty line.
        assertEquals(spoken().get(0), spoken().get(2));
        assertFalse(spoken().get(1).isEmpty());
    }
}
