/*
 * Drives the profile screen and the screens it opens: the service centre's list, dial button and
 * message page, the heat map counts, and car management. Each test signs in, opens the profile
 * through openMine, then clicks through, checking what the next screen shows or what the server
 * received. The last test cuts the server off after login, so the profile never loads and car
 * management must still open.
 */
package com.pelsaren.weizhoudao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsaren.weizhoudao.ui.main.MainActivity;
import com.pelsaren.weizhoudao.ui.mine.CarManageActivity;
import com.pelsaren.weizhoudao.ui.mine.HotMapActivity;
import com.pelsaren.weizhoudao.ui.mine.MessageContentActivity;
import com.pelsaren.weizhoudao.ui.mine.MineActivity;
import com.pelsaren.weizhoudao.ui.mine.ServiceActivity;

import org.junit.Test;

/** The screens the profile links to. */
public class ProfileScreensTest extends AppTest {

    /**
     * Waits until the driver's name from the server appears, so later clicks act on a loaded
     * profile rather than its empty first state.
     */
    private MineActivity openMine(MainActivity main) {
        click(R.id.mine_btn);
        MineActivity mine = next(main, MineActivity.class).get();
        waitUntil(() -> "张师傅".equals(text(R.id.name_txt)));
        return mine;
    }

    @Test
    public void serviceCentreListPhoneAndContent() {
        MineActivity mine = openMine(loginToMain().get());
        click(R.id.kf_btn);
        ServiceActivity service = next(mine, ServiceActivity.class).get();
        RecyclerView list = service.findViewById(R.id.service_rv);
        // Waits for all five rows to be laid out; row 1 is read below, so it must exist before
        // getChildAt is called.
        waitUntil(() -> list.getChildCount() == 5);
        // On the service screen this id is the call button, which starts a dial intent carrying
        // the service number.
        click(R.id.kf_btn);
        assertEquals("tel:0779-6011234", shadowOf(service).getNextStartedActivity().getData().toString());

        String title = ((TextView) list.getChildAt(1).findViewById(R.id.txt)).getText().toString();
        list.getChildAt(1).performClick();
        MessageContentActivity content = next(service, MessageContentActivity.class).get();
        waitUntil(() -> title.equals(text(R.id.title_txt)));
        // The id handed to the message page must match the cid posted to Index/content, so the
        // page fetched the row that was clicked.
        assertEquals(content.getIntent().getStringExtra("id"), server.received("Index/content").get(0).get("cid"));
        WebView web = content.findViewById(R.id.webView);
        // The body is loaded as HTML data, and its closing paragraph tag shows the server's
        // content reached the WebView.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.endsWith("</p>"));
    }

    @Test
    public void hotMapShowsCounts() {
        MineActivity mine = openMine(loginToMain().get());
        click(R.id.hot_btn);
        next(mine, HotMapActivity.class);
        // txt1 and txt2 hold the two counts the server returns for the heat map.
        waitUntil(() -> "4".equals(text(R.id.txt1)));
        assertEquals("3", text(R.id.txt2));
    }

    @Test
    public void carManagementChecksTodaysCar() {
        MineActivity mine = openMine(signedInMain().get());
        // The cc_btn label is waited on so the signed-in state has loaded before car management is
        // opened.
        waitUntil(() -> "下班".equals(text(R.id.cc_btn)));
        click(R.id.clgl_btn);
        CarManageActivity cars = next(mine, CarManageActivity.class).get();
        // The car id "11" travels in the intent; only the first row is ticked, so the list marks
        // that car alone.
        assertEquals("11", cars.getIntent().getStringExtra("car_id"));
        RecyclerView list = cars.findViewById(R.id.list_recycler_view);
        waitUntil(() -> list.getChildCount() == 3);
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.cb)).isChecked());
    }

    @Test
    public void carManagementOpensWhenTheProfileFailedToLoad() {
        MainActivity main = loginToMain().get();
        // The server becomes unreachable after login, so the profile request fails and the
        // connection-failure toast shows.
        unreachable();
        click(R.id.mine_btn);
        MineActivity mine = next(main, MineActivity.class).get();
        waitUntil(() -> "连接服务器失败".equals(toast()));
        click(R.id.clgl_btn);
        // With no profile loaded, car_id is an empty string rather than null.
        assertEquals("", next(mine, CarManageActivity.class).get().getIntent().getStringExtra("car_id"));
    }
}
