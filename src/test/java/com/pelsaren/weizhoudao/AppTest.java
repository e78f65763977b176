package com.pelsaren.weizhoudao;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.pelsaren.weizhoudao.ui.login.LoginActivity;
import com.pelsaren.weizhoudao.ui.main.MainActivity;
import com.pelsaren.weizhoudao.ui.mine.MineActivity;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.StandInServer;

/**
 * The app against the stand-in servers on a loopback port, as a driver runs it: screens are
 * started from the intents the app itself sends, and views are found in the windows shown.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String TEL = "13800000001";
    protected static final String PWD = "123456";

    protected StandInServer server;

    /** Every screen a test starts; closed after it, so none outlives its test on the shared EventBus. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() {
        server = new StandInServer().start();
        System.setProperty("weizhoudao.server", server.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                if (!screens.get(i).get().isDestroyed()) screens.get(i).destroy();
            } catch (RuntimeException ignored) {
                // a screen that fails to close still leaves the others to close
            }
        }
        screens.clear();
        System.clearProperty("weizhoudao.server");
        server.shutdown();
    }

    /** Points the app at a loopback port where nothing listens, until pointed back at server.url(). */
    protected static void unreachable() {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("weizhoudao.server", "http://127.0.0.1:" + socket.getLocalPort());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (the servers answer on their own threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Runs the main looper until no request has been in flight and nothing has been left to run
     * for 300 ms (replies that start further requests, or socket frames, have come in by then).
     */
    protected static void settle() {
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        long[] quietSince = {System.currentTimeMillis()};
        waitUntil(() -> {
            if (calls.runningCallsCount() > 0 || !shadowOf(getMainLooper()).isIdle()) {
                quietSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quietSince[0] > 300;
        });
    }

    /** Waits for the screen to start another one, and starts that one from the intent. */
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        return launch(expected, intent[0]);
    }

    /** Creates, starts and resumes a screen. */
    protected static <T extends Activity> ActivityController<T> launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller;
    }

    /** Logs in from the login screen with the seeded driver and opens the main screen it starts. */
    protected ActivityController<MainActivity> loginToMain() {
        LoginActivity login = launch(LoginActivity.class, null).get();
        ((EditText) login.findViewById(R.id.phone_edit)).setText(TEL);
        ((EditText) login.findViewById(R.id.pwd_edit)).setText(PWD);
        login.findViewById(R.id.bottom_btn).performClick();
        ActivityController<MainActivity> main = next(login, MainActivity.class);
        waitUntil(() -> !server.received("User/index").isEmpty());
        return main;
    }

    /**
     * Logs in, signs in with car 11 from the main screen's sign popup and waits for the push
     * socket login, after which the main screen shows the driver's orders: none, so the waiting popup.
     */
    protected ActivityController<MainActivity> signedInMain() {
        ActivityController<MainActivity> main = loginToMain();
        signIn();
        return main;
    }

    /** The sign-in with car 11 on the main screen, up to the waiting popup. */
    protected void signIn() {
        waitUntil(() -> find(R.id.sign_txt) != null);
        click(R.id.bottom_btn);
        waitUntil(() -> find(R.id.choose_car_txt) != null);
        click(R.id.choose_car_txt);
        waitUntil(() -> find(R.id.rv) != null && ((RecyclerView) find(R.id.rv)).getChildCount() > 0);
        ((RecyclerView) find(R.id.rv)).getChildAt(0).performClick();
        click(R.id.bottom_btn);
        waitUntil(() -> find(R.id.car_no_txt) != null);
        click(R.id.bottom_btn);
        waitUntil(() -> shows("等待接单中"));
        settle();
    }

    /** Dispatches a pool order to the signed-in driver and takes it from the new-order popup. */
    protected void takeOrder(String orderid) {
        server.dispatch(orderid);
        waitUntil(() -> find(R.id.bottom_btn1) != null);
        click(R.id.bottom_btn1);
        settle();
    }

    /** Opens the screen that `from` started, pausing `from` as Android would. */
    protected static <T extends Activity> ActivityController<T> open(ActivityController<? extends Activity> from, Class<T> expected) {
        from.pause().stop();
        return next(from.get(), expected);
    }

    /** Turns auto-take on from the profile screen and comes back to the main screen. */
    protected static void turnOnAutoTake(ActivityController<MainActivity> main) {
        click(R.id.mine_btn);
        ActivityController<MineActivity> mine = open(main, MineActivity.class);
        waitUntil(() -> "张师傅".equals(text(R.id.name_txt)));
        click(R.id.switch_btn);
        waitUntil(() -> ((Switch) find(R.id.my_switch)).isChecked());
        mine.pause().stop().destroy();
        main.restart().start().resume();
        settle();
    }

    /** The shown windows (screens, popups, dialogs), newest first. */
    protected static List<View> windows() {
        List<View> shown = new ArrayList<>();
        Object windowManager = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (root.isShown()) shown.add(0, root);
        }
        return shown;
    }

    /** The shown view with this id in the newest window that has one, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(int id) {
        for (View root : windows()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) return (T) view;
        }
        return null;
    }

    protected static void click(int id) {
        View view = find(id);
        assertNotNull("no view to click", view);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static String text(int id) {
        TextView view = find(id);
        return view == null ? null : view.getText().toString();
    }

    /** Whether some shown window holds a view with this text. */
    protected static boolean shows(String text) {
        for (View root : windows()) if (holds(root, text)) return true;
        return false;
    }

    private static boolean holds(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
