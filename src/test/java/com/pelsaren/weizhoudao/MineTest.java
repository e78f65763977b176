/*
 * Drives the profile screen opened from the main screen. It covers going on duty with a chosen car
 * and going off work, the confirmation that blocks going off work while orders are held, and the
 * auto-take switch, which flips only after the server replies. It also covers each link's target
 * screen and logging out, which closes both screens, opens login and clears the token and
 * auto-login. openMine waits for the profile's own user-info request, the second one after the
 * main screen's, before any test reads the fields.
 */
package com.pelsaren.weizhoudao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsaren.weizhoudao.ui.login.LoginActivity;
import com.pelsaren.weizhoudao.ui.main.MainActivity;
import com.pelsaren.weizhoudao.ui.mine.CarManageActivity;
import com.pelsaren.weizhoudao.ui.mine.HotMapActivity;
import com.pelsaren.weizhoudao.ui.mine.MineActivity;
import com.pelsaren.weizhoudao.ui.mine.MyTripActivity;
import com.pelsaren.weizhoudao.ui.mine.ServiceActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The profile screen. */
public class MineTest extends AppTest {

    private MineActivity openMine(MainActivity main) {
        click(R.id.mine_btn);
        MineActivity mine = next(main, MineActivity.class).get();
        // At least two requests are needed: the main screen made the first, and the profile screen
        // makes its own.
        waitUntil(() -> server.received("User/index").size() >= 2 && "张师傅".equals(text(R.id.name_txt)));
        return mine;
    }

    @Test
    public void signInWithCarThenOffWork() {
        openMine(loginToMain().get());
        assertEquals("WZ0007", text(R.id.no_txt));
        assertEquals("出车", text(R.id.cc_btn));
        click(R.id.cc_btn);
        waitUntil(() -> find(R.id.choose_car_txt) != null);
        click(R.id.choose_car_txt);
        waitUntil(() -> find(R.id.rv) != null && ((RecyclerView) find(R.id.rv)).getChildCount() == 3);
        ((RecyclerView) find(R.id.rv)).getChildAt(2).performClick();
        click(R.id.bottom_btn);
        waitUntil(() -> find(R.id.car_no_txt) != null);
        assertEquals("13", server.received("User/sign_car").get(0).get("car_id"));
        click(R.id.bottom_btn);
        // After the confirmation, the button turns to off work and the chosen plate is shown.
        waitUntil(() -> "下班".equals(text(R.id.cc_btn)));
        assertEquals("桂E·C9012", text(R.id.cc_no_txt));

        click(R.id.cc_btn);                            // no orders: off work at once
        waitUntil(() -> "出车".equals(text(R.id.cc_btn)));
        // Going off work sends the car that was signed in.
        assertEquals("13", server.received("User/off_work").get(0).get("car_id"));
        assertEquals("已下班", toast());
    }

    @Test
    public void offWorkWithOrdersShowsTipsAndSendsNothing() {
        MainActivity main = signedInMain().get();
        // Dispatches pool order 101 to the signed-in driver, so the driver holds an order.
        server.dispatch("101");
        waitUntil(() -> find(R.id.bottom_btn1) != null);
        click(R.id.bottom_btn1);                       // take it
        waitUntil(() -> server.received("Order/take_handle").size() == 1);
        openMine(main);
        waitUntil(() -> "下班".equals(text(R.id.cc_btn)));
        click(R.id.cc_btn);
        // With an order held, going off work asks for confirmation first.
        waitUntil(() -> find(R.id.cancel_btn) != null);
        click(R.id.cancel_btn);
        // Cancelling the confirmation sends no off-work request.
        assertTrue(server.received("User/off_work").isEmpty());
    }

    @Test
    public void autoTakeSwitchFollowsTheServer() {
        openMine(loginToMain().get());
        Switch toggle = find(R.id.my_switch);
        // The seeded driver starts with auto-take off.
        assertFalse(toggle.isChecked());
        click(R.id.switch_btn);
        waitUntil(toggle::isChecked);
        // Each press sends the opposite state, and the switch follows only once the server has
        // replied.
        assertEquals("1", server.received("User/auto_take").get(0).get("is_auto"));
        click(R.id.switch_btn);
        waitUntil(() -> !toggle.isChecked());
        assertEquals("0", server.received("User/auto_take").get(1).get("is_auto"));
    }

    @Test
    public void linksAndLogout() {
        ActivityController<MainActivity> main = loginToMain();
        MineActivity mine = openMine(main.get());
        click(R.id.kf_btn);
        next(mine, ServiceActivity.class);
        click(R.id.trip_btn);
        next(mine, MyTripActivity.class);
        click(R.id.hot_btn);
        next(mine, HotMapActivity.class);
        click(R.id.clgl_btn);
        // The intent for car management is checked without launching the screen.
        Intent cars = shadowOf(mine).getNextStartedActivity();
        assertEquals(CarManageActivity.class.getName(), cars.getComponent().getClassName());
        // After login alone, with no sign-in, the car_id extra is empty.
        assertEquals("", cars.getStringExtra("car_id"));

        click(R.id.out_loging_btn);
        waitUntil(() -> find(R.id.confirm_btn) != null);
        // Confirming logout closes the main and profile screens, opens login, and clears
        // auto-login and the token.
        click(R.id.confirm_btn);
        assertTrue(main.get().isFinishing());
        assertTrue(mine.isFinishing());
        next(mine, LoginActivity.class);
        assertFalse(MyApplication.isAutoLogin());
        assertEquals("", MyApplication.getRequestToken());
    }
}
