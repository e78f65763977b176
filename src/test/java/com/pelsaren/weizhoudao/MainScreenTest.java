package com.pelsaren.weizhoudao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsaren.weizhoudao.ui.main.MainActivity;
import com.pelsaren.weizhoudao.ui.mine.MineActivity;

import org.junit.Test;

/** The main screen's user info, the sign-in with a car, the socket login, the auto-take prompt. */
public class MainScreenTest extends AppTest {

    @Test
    public void signInWithCarThenSocketLoginAndAutoTakePrompt() {
        MainActivity main = loginToMain().get();
        waitUntil(() -> "签到出车".equals(text(R.id.bottom_btn)));
        waitUntil(() -> "3".equals(((android.widget.TextView) main.findViewById(R.id.order_count_txt)).getText().toString()));

        click(R.id.bottom_btn);                       // sign popup -> choose-car window
        waitUntil(() -> find(R.id.choose_car_txt) != null);
        click(R.id.choose_car_txt);                   // -> User/get_my_car
        waitUntil(() -> find(R.id.rv) != null && ((RecyclerView) find(R.id.rv)).getChildCount() == 3);
        ((RecyclerView) find(R.id.rv)).getChildAt(1).performClick();
        assertEquals("桂E·B5678", text(R.id.choose_car_txt));
        click(R.id.bottom_btn);                       // 立即签到 -> User/sign_car
        waitUntil(() -> find(R.id.car_no_txt) != null);
        assertEquals("12", server.received("User/sign_car").get(0).get("car_id"));
        assertEquals("桂E·B5678", text(R.id.car_no_txt));

        click(R.id.bottom_btn);                       // 知道了 -> user info reloaded, socket login
        waitUntil(() -> server.frames().stream().anyMatch(f -> f.contains("sk-driver-7-5f3a9c")));
        waitUntil(() -> find(R.id.txt2) != null);     // is_auto 0: the auto-take prompt
        click(R.id.txt2);
        assertEquals(MineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** One back press gives the toast; a second within 2 s closes the screen. */
    @Test
    public void backTwiceWithinTwoSecondsCloses() throws InterruptedException {
        MainActivity main = loginToMain().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", toast());
        Thread.sleep(2100);                           // the screen reads the wall clock
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
