/*
 * Drives the my-trips screen's tabs. openTrips sets the list field that row and rowText read, so
 * it must run before them; lastList returns the newest Order/order_list form, whose flag tells
 * which tab asked. The first test takes the running order through the pick-up check and end-trip
 * popup, then departs the waiting reservation; the second checks the finished tab's month filter,
 * paging after a failed load, refresh, and the month picker.
 */
package com.pelsaren.weizhoudao;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsaren.weizhoudao.bean.NewOrderbean;
import com.pelsaren.weizhoudao.ui.main.MainActivity;
import com.pelsaren.weizhoudao.ui.mine.MyTripActivity;
import com.pelsaren.weizhoudao.ui.trip.FinishTripActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** My trips. */
public class TripsTest extends AppTest {

    /**
     * Set by openTrips; null until then.
     */
    private RecyclerView list;

    private MyTripActivity openTrips(ActivityController<MainActivity> main) {
        click(R.id.order_btn);
        MyTripActivity trips = open(main, MyTripActivity.class).get();
        list = trips.findViewById(R.id.list_recycler_view);
        settle();
        return trips;
    }

    /**
     * getChildAt counts laid-out views, not adapter positions, so only rows on screen can be read.
     */
    private View row(int position) {
        return list.getChildAt(position);
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private Map<String, String> lastList() {
        List<Map<String, String>> lists = server.received("Order/order_list");
        return lists.get(lists.size() - 1);
    }

    @Test
    public void runningAndWaitingTabsDriveTheOrders() {
        ActivityController<MainActivity> main = signedInMain();
        takeOrder("103");                              // a reservation: waits for departure
        takeOrder("101");                              // to pick up
        MyTripActivity trips = openTrips(main);
        // The running tab sends flag "runing", spelled as here.
        assertEquals("runing", lastList().get("flag"));
        // Reservation 103 waits for departure, so only 101 is listed here.
        assertEquals(1, list.getChildCount());
        assertEquals("校验上车", rowText(0, R.id.confirm_cc_btn));

        row(0).findViewById(R.id.tel_btn).performClick();
        assertEquals("tel:13912341234", shadowOf(trips).getNextStartedActivity().getData().toString());

        row(0).findViewById(R.id.confirm_cc_btn).performClick();      // pick-up check
        settle();
        assertEquals("101", server.received("Order/get_on").get(0).get("orderid"));
        // After the pick-up check the same button turns into the end-trip button.
        assertEquals("结束行程", rowText(0, R.id.confirm_cc_btn));
        row(0).findViewById(R.id.confirm_cc_btn).performClick();      // the end-trip popup
        waitUntil(() -> find(R.id.bottom_btn2) != null);
        click(R.id.bottom_btn2);
        Intent finish = shadowOf(trips).getNextStartedActivity();
        assertEquals(FinishTripActivity.class.getName(), finish.getComponent().getClassName());
        // bottom_btn2 gives pay type 2, unlike the in-trip screen's bottom_btn1.
        assertEquals(2, finish.getIntExtra("pay_type", 0));
        assertEquals("101", ((NewOrderbean) finish.getSerializableExtra("order")).orderid);

        click(R.id.dcx_btn);
        settle();
        assertEquals("wait_chuche", lastList().get("flag"));
        assertEquals("出车", rowText(0, R.id.confirm_cc_btn));
        assertTrue(row(0).findViewById(R.id.down_time_view).isShown());
        row(0).findViewById(R.id.confirm_cc_btn).performClick();      // depart
        settle();
        assertEquals("103", server.received("Order/chuche").get(0).get("orderid"));
        // Departing closes the trips screen.
        assertTrue(trips.isFinishing());
    }

    @Test
    public void finishedTabFiltersByMonthAndPages() {
        MyTripActivity trips = openTrips(loginToMain());
        click(R.id.ywc_btn);
        settle();
        // Calendar.MONTH counts from 0, so March gives 2, month becomes 3 and the form reads
        // year-3 with no leading zero.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        String thisMonth = Calendar.getInstance().get(Calendar.YEAR) + "-" + month;
        assertEquals("finish", lastList().get("flag"));
        assertEquals(thisMonth, lastList().get("month"));
        assertEquals(month + "月订单", text(R.id.month_btn));
        assertEquals("已完成", rowText(0, R.id.confirm_cc_btn));
        assertEquals(5, ((RatingBar) row(0).findViewById(R.id.simpleRatingBar)).getNumStars());
        assertEquals(2, ((TagFlowLayout) row(0).findViewById(R.id.comment_remark_flowlayout)).getChildCount());
        // count_txt shows how many rows the adapter holds.
        assertEquals(list.getAdapter().getItemCount() + "", text(R.id.count_txt));

        SmartRefreshLayout refresh = trips.findViewById(R.id.refreshLayout);
        unreachable();                                 // page 2 fails, so the next load asks for it again
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> "连接服务器失败".equals(toast()));
        // The server URL is set back through the system property so later requests reach it again.
        System.setProperty("weizhoudao.server", server.url());
        // Idling 1 s lets the failed load-more finish before it is started again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(refresh.autoLoadMore());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        // The retry asks for page 2 once more, since the failed load did not advance the page.
        assertEquals("2", lastList().get("page"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A refresh restarts paging at page 1.
        assertTrue(refresh.autoRefresh());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals("1", lastList().get("page"));

        click(R.id.month_btn);
        // The month picker lists 12 months; its first row is January.
        waitUntil(() -> find(R.id.rv) != null && ((RecyclerView) find(R.id.rv)).getAdapter().getItemCount() == 12);
        ((RecyclerView) find(R.id.rv)).getChildAt(0).performClick();
        settle();
        // Picking January sends year-1 as the month and closes the picker.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-1", lastList().get("month"));
        assertEquals("1月订单", text(R.id.month_btn));
        assertNull(find(R.id.rv));
        assertNotNull(list);
    }
}
