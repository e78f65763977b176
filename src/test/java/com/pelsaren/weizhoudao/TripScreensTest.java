/*
 * Walks a taken order through the in-trip screen. A location reading is posted to Order/get_point,
 * the chosen point's orders come from Order/get_point_order and its id is kept in
 * MyApplication.getPointId, the pick-up check posts Order/get_on, and arriving at the drop-off
 * opens FinishTripActivity with a pay type. The helpers must run in order: takeOrder before
 * openTrip, choosePoint1 before the pick-up confirm, arriveAtPoint4 after it. Settling then goes
 * through Order/jieshuan or Order/finish and the server's pay push.
 */
package com.pelsaren.weizhoudao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsaren.weizhoudao.bean.NewOrderbean;
import com.pelsaren.weizhoudao.ui.main.MainActivity;
import com.pelsaren.weizhoudao.ui.trip.FinishTripActivity;
import com.pelsaren.weizhoudao.ui.trip.InTripActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The in-trip screen and finishing a trip. */
public class TripScreensTest extends AppTest {

    /**
     * go_trip_btn appears only once an order is taken, so takeOrder must run first; settle lets
     * the trip screen's first requests finish.
     */
    private ActivityController<InTripActivity> openTrip(ActivityController<MainActivity> main) {
        waitUntil(() -> find(R.id.go_trip_btn) != null);
        click(R.id.go_trip_btn);
        ActivityController<InTripActivity> trip = open(main, InTripActivity.class);
        settle();
        return trip;
    }

    /** At 西角码头: the start popup looks up the points near the fix; the nearest is chosen. */
    private void choosePoint1() {
        // Two points lie near this position; the first row, point 1, is the nearer and is chosen.
        LocationTest.fix(21.0421, 109.1161);
        click(R.id.confirm_cc_btn);
        settle();
        RecyclerView points = find(R.id.rv);
        assertEquals(2, points.getAdapter().getItemCount());
        points.getChildAt(0).performClick();
        settle();
    }

    /** Near 五彩滩, the only point around: it is chosen at once and its drop-off popup shows. */
    private void arriveAtPoint4() {
        // Only one point is near, so no list shows and its drop-off popup opens directly.
        LocationTest.fix(21.0660, 109.1380);
        click(R.id.confirm_cc_btn);
        settle();
        waitUntil(() -> find(R.id.bottom_btn1) != null);
    }

    /** Picks the passenger of 101 up at 西角码头 and arrives at 五彩滩, its drop-off popup showing. */
    private void pickUpAndArrive() {
        choosePoint1();
        // This confirm is the pick-up check at point 1, which must come before driving on to point
        // 4.
        click(R.id.confirm_cc_btn);
        settle();
        arriveAtPoint4();
    }

    /** From the drop-off popup, pay type 1: the finish screen and, 1 s later, its pay dialog. */
    private ActivityController<FinishTripActivity> toPayDialog(ActivityController<InTripActivity> trip) throws InterruptedException {
        pickUpAndArrive();
        click(R.id.bottom_btn1);
        ActivityController<FinishTripActivity> finish = open(trip, FinishTripActivity.class);
        // The pay dialog's 1 s delay is waited out with a real sleep rather than by idling the
        // looper.
        Thread.sleep(1100);
        waitUntil(() -> find(R.id.send_btn) != null);
        return finish;
    }

    @Test
    public void pickUpAtOnePointThenDropOffAtAnother() {
        ActivityController<MainActivity> main = signedInMain();
        takeOrder("101");
        InTripActivity trip = openTrip(main).get();
        RecyclerView top = trip.findViewById(R.id.top_rv);
        assertEquals("尾号1234", ((TextView) top.getChildAt(0).findViewById(R.id.wh_txt)).getText().toString());
        click(R.id.confirm_cc_btn);                    // before the first fix
        assertEquals("正在定位，请稍后", toast());

        choosePoint1();
        // The latitude and longitude reach the server as the same strings passed to
        // LocationTest.fix.
        assertEquals("21.0421", server.received("Order/get_point").get(0).get("latitude"));
        assertEquals("109.1161", server.received("Order/get_point").get(0).get("longitude"));
        assertEquals("1", server.received("Order/get_point_order").get(0).get("point_id"));
        assertEquals("1", MyApplication.getPointId());
        assertEquals("尾号1234", text(R.id.tel_txt));  // the pick-up check card
        click(R.id.confirm_cc_btn);
        settle();
        assertEquals("101", server.received("Order/get_on").get(0).get("orderid"));
        assertEquals("", MyApplication.getPointId()); // nothing left at this point

        arriveAtPoint4();
        // Arriving makes a second point lookup, which selects point 4.
        assertEquals(2, server.received("Order/get_point").size());
        assertEquals("4", MyApplication.getPointId());
        click(R.id.bottom_btn1);
        Intent finish = shadowOf(trip).getNextStartedActivity();
        assertEquals(FinishTripActivity.class.getName(), finish.getComponent().getClassName());
        // bottom_btn1 gives pay type 1.
        assertEquals(1, finish.getIntExtra("pay_type", 0));
        // The round trip through a Parcel checks the order extra still reads back as a
        // NewOrderbean with its id.
        Parcel parcel = Parcel.obtain();               // as startActivity does on a device
        finish.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        finish = Intent.CREATOR.createFromParcel(parcel);
        assertEquals("101", ((NewOrderbean) finish.getSerializableExtra("order")).orderid);
    }

    @Test
    public void locationRunsAgainWhenTheTripScreenComesBack() {
        ActivityController<MainActivity> main = signedInMain();
        takeOrder("101");
        ActivityController<InTripActivity> trip = openTrip(main);
        // Stopping and restarting the trip screen must restart location, or choosePoint1 would get
        // no reading to post.
        trip.pause().stop();
        trip.restart().start().resume();
        choosePoint1();
        assertEquals("21.0421", server.received("Order/get_point").get(0).get("latitude"));
    }

    @Test
    public void settleThenPaidPushClosesAndTripScreenExits() throws InterruptedException {
        ActivityController<MainActivity> main = signedInMain();
        takeOrder("101");
        ActivityController<InTripActivity> trip = openTrip(main);
        ActivityController<FinishTripActivity> finish = toPayDialog(trip);
        ((EditText) find(R.id.amount_edit)).setText("5");
        ((EditText) find(R.id.reamrk_edit)).setText("过路费");
        click(R.id.send_btn);
        settle();
        // other_money and other_message come from the amount and remark fields typed above.
        assertEquals("5", server.received("Order/jieshuan").get(0).get("other_money"));
        assertEquals("过路费", server.received("Order/jieshuan").get(0).get("other_message"));
        assertEquals("等待乘客付款", text(R.id.status_txt));
        // The shown total is what the settle response returns, not the typed extra alone.
        assertEquals("￥35.00", text(R.id.amount_txt));

        server.pay("101");
        waitUntil(() -> "已付款，本次行程结束".equals(text(R.id.status_txt)));
        assertEquals("订单已完成", toast());
        Thread.sleep(1600);                            // then closes 1.5 s later
        waitUntil(() -> finish.get().isFinishing());
        finish.pause().stop().destroy();
        // With no taken orders left, the trip screen closes once the finish screen goes.
        assertTrue(trip.get().isFinishing());          // no taken orders left
    }

    @Test
    public void emptyAmountGivesItsToastAndKeepsTheDialog() throws InterruptedException {
        ActivityController<MainActivity> main = signedInMain();
        takeOrder("101");
        toPayDialog(openTrip(main));
        // Sending with an empty amount shows a toast, keeps the dialog and posts nothing to
        // Order/jieshuan.
        click(R.id.send_btn);
        assertEquals("输入收费金额", toast());
        assertNotNull(find(R.id.amount_edit));
        assertTrue(server.received("Order/jieshuan").isEmpty());
    }

    @Test
    public void finishedWithOrdersLeftRefreshesThePoint() throws InterruptedException {
        ActivityController<MainActivity> main = signedInMain();
        takeOrder("101");
        takeOrder("102");
        ActivityController<InTripActivity> trip = openTrip(main);
        pickUpAndArrive();
        // With 102 still taken, bottom_btn2 opens the finish screen, which posts Order/finish
        // after its delay.
        click(R.id.bottom_btn2);
        ActivityController<FinishTripActivity> finish = open(trip, FinishTripActivity.class);
        Thread.sleep(1100);
        waitUntil(() -> !server.received("Order/finish").isEmpty());
        settle();
        assertEquals("等待乘客付款", text(R.id.status_txt));
        // The count is kept so the lookup made after returning can be read by its index.
        int pointLookups = server.received("Order/get_point_order").size();
        finish.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        finish.pause().stop().destroy();
        trip.restart().start().resume();
        settle();
        // Back on the trip screen point 4 is looked up again, and the screen stays open since 102
        // remains.
        assertEquals("4", server.received("Order/get_point_order").get(pointLookups).get("point_id"));
        assertTrue(!trip.get().isFinishing());
    }

    @Test
    public void savedPointResumesOnReopening() {
        ActivityController<MainActivity> main = signedInMain();
        takeOrder("101");
        ActivityController<InTripActivity> trip = openTrip(main);
        choosePoint1();
        // Leaving after choosing point 1 keeps that point saved for the next visit.
        trip.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        trip.pause().stop().destroy();
        main.restart().start().resume();
        settle();
        int pointLookups = server.received("Order/get_point_order").size();
        openTrip(main);
        assertEquals("1", server.received("Order/get_point_order").get(pointLookups).get("point_id"));
        assertEquals("尾号1234", text(R.id.tel_txt));  // straight to the pick-up check, no start popup
        // The start popup's txt2 must be absent, since the saved point skips it.
        assertNull(find(R.id.txt2));
    }

    @Test
    public void pushedOrdersShowOnTheTripScreen() {
        ActivityController<MainActivity> main = signedInMain();
        takeOrder("103");
        takeOrder("101");
        turnOnAutoTake(main);
        InTripActivity trip = openTrip(main).get();
        server.dispatch("104");                        // auto-taken: its details show
        waitUntil(() -> trip.findViewById(R.id.new_order_view).isShown());
        assertEquals("五彩滩", ((TextView) trip.findViewById(R.id.start_txt)).getText().toString());
        // The order's yu_view shows too.
        assertTrue(trip.findViewById(R.id.yu_view).isShown());
        server.remind();                               // the reservation waiting for departure
        waitUntil(() -> trip.findViewById(R.id.yuyue_view).isShown());
        // The count is 1, for reservation 103.
        assertEquals("1", ((TextView) trip.findViewById(R.id.yuyue_count_txt)).getText().toString());
    }
}
