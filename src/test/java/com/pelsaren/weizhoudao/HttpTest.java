/*
 * Runs login against a reply that is not JSON and then against a port where nothing listens. It
 * checks that the loading dialog shows while the request is out, that it is gone after a failure,
 * and which toast each failure gives.
 */
package com.pelsaren.weizhoudao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pelsaren.weizhoudao.ui.login.LoginActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The loading dialog around a request, and the toast for each kind of failure. */
public class HttpTest extends AppTest {

    /**
     * Fills in the seeded phone and password without pressing login.
     */
    private LoginActivity loginScreen() {
        LoginActivity login = launch(LoginActivity.class, null).get();
        ((EditText) login.findViewById(R.id.phone_edit)).setText(TEL);
        ((EditText) login.findViewById(R.id.pwd_edit)).setText(PWD);
        return login;
    }

    @Test
    public void replyThatIsNotJsonAndUnreachableServer() throws Exception {
        MockWebServer html = new MockWebServer();
        html.enqueue(new MockResponse().setBody("<html>维护中</html>"));
        html.start();
        // Points the app at a server that answers with HTML, which cannot be parsed as the
        // expected JSON.
        System.setProperty("weizhoudao.server", html.url("/").toString());
        loginScreen().findViewById(R.id.bottom_btn).performClick();
        // Checked right after the click, before the looper has delivered the reply.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());   // while the request is out
        waitUntil(() -> "解析数据错误".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        html.shutdown();

        click(R.id.bottom_btn);                       // nothing listens there now
        waitUntil(() -> "连接服务器失败".equals(toast()));
        // A failed login leaves auto-login off.
        assertFalse(MyApplication.isAutoLogin());
    }
}
