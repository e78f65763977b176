// Starts the stand-in servers and the app from its launcher activity under Robolectric (its host
// here), and prints the screen it reaches with its texts. With -Dtel=.. -Dpwd=.. it also logs in
// from the login screen. Run: mvn -q test -Dtest=AppLauncher [-Dtel=13800000001 -Dpwd=123456]
package standin;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.ui.login.LoginActivity;
import com.pelsaren.weizhoudao.ui.splash.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StandInServer server = new StandInServer().start();
        System.setProperty("weizhoudao.server", server.url());
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            controller = next(controller);
            Activity screen = controller.get();
            String tel = System.getProperty("tel");
            if (tel != null && screen instanceof LoginActivity) {
                ((EditText) screen.findViewById(R.id.phone_edit)).setText(tel);
                ((EditText) screen.findViewById(R.id.pwd_edit)).setText(System.getProperty("pwd", ""));
                screen.findViewById(R.id.bottom_btn).performClick();
                controller = next(controller);
                screen = controller.get();
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (View root : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews()) {
                print(root);
            }
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        } finally {
            server.shutdown();
        }
    }

    /** Waits up to 10 s for the screen to open another, builds that one and lets its first replies arrive. */
    private static ActivityController<? extends Activity> next(ActivityController<? extends Activity> current) throws Exception {
        Activity screen = current.get();
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            shadowOf(getMainLooper()).idle();
            intent = shadowOf(screen).getNextStartedActivity();
            if (intent == null) Thread.sleep(50);
        }
        if (intent == null) return current;
        if (screen.isFinishing()) current.pause().stop().destroy();
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        return opened;
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
