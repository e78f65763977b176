/*
 * Covers phone and password login. A success carries the token to the main screen and stores the
 * token, the auto-login flag and the user name in MyApplication. Later requests carry the token,
 * the system and the version. Empty fields are refused locally, and a wrong password is refused by
 * the server.
 */
package com.pelsaren.weizhoudao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pelsaren.weizhoudao.bean.TokenBean;
import com.pelsaren.weizhoudao.ui.login.LoginActivity;
import com.pelsaren.weizhoudao.ui.main.MainActivity;

import org.junit.Test;

/** Phone and password log in, save the token and the auto-login, and open the main screen. */
public class LoginTest extends AppTest {

    @Test
    public void loginSavesTokenAndOpensMain() {
        MainActivity main = loginToMain().get();
        // The login screen passes the token to the main screen as the "token_data" extra.
        TokenBean token = (TokenBean) main.getIntent().getSerializableExtra("token_data");
        assertEquals(token.token, MyApplication.getRequestToken());
        assertTrue(MyApplication.isAutoLogin());
        // The phone number typed at login is kept as the user name.
        assertEquals(TEL, MyApplication.getUserName());
        // later requests carry the token, the system and the version
        assertEquals(token.token, server.received("User/index").get(0).get("token"));
        assertEquals("android", server.received("User/index").get(0).get("system"));
        assertEquals("1", server.received("User/index").get(0).get("version"));
    }

    @Test
    public void emptyFieldsAndRefusalGiveTheirToasts() {
        LoginActivity login = launch(LoginActivity.class, null).get();
        EditText phone = login.findViewById(R.id.phone_edit);
        EditText pwd = login.findViewById(R.id.pwd_edit);
        // With both fields empty, the phone check comes first.
        click(R.id.bottom_btn);
        assertEquals("请输入手机号码", toast());
        phone.setText(TEL);
        click(R.id.bottom_btn);
        assertEquals("请输入密码", toast());
        // Neither empty-field case sent a login request.
        assertTrue(server.received("Login/pwd_login").isEmpty());

        // A wrong password reaches the server, which refuses it: no screen is started and
        // auto-login stays off.
        pwd.setText("000000");
        click(R.id.bottom_btn);
        waitUntil(() -> "账号或密码错误".equals(toast()));
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
        assertTrue(!MyApplication.isAutoLogin());
    }
}
