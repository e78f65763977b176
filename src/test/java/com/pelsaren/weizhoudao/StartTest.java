/*
 * Checks the launcher screen's 2 s delay and its outcomes: without a saved login it opens the
 * login screen and sends no request; with one it posts Login/pwd_login and opens the main screen
 * holding a request token; when the server refuses it, the error toast shows and auto login is
 * switched off. Destroying the screen within the delay starts nothing.
 */
package com.pelsaren.weizhoudao;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelsaren.weizhoudao.ui.login.LoginActivity;
import com.pelsaren.weizhoudao.ui.main.MainActivity;
import com.pelsaren.weizhoudao.ui.splash.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The launcher screen waits 2 s, then logs in with a saved login or opens the login screen. */
public class StartTest extends AppTest {

    @Test
    public void withoutSavedLoginOpensLoginAfterTwoSeconds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        SplashActivity splash = launch(SplashActivity.class, null).get();
        // At 1900 ms nothing has started; the next 100 ms reaches the full 2 s and the login
        // screen opens.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        next(splash, LoginActivity.class);
        assertTrue(server.received("Login/pwd_login").isEmpty());
    }

    @Test
    public void leavingWithinTwoSecondsOpensNothing() {
        // The screen is destroyed before the delay runs out, so the queued start must not open
        // anything afterwards.
        SplashActivity splash = launch(SplashActivity.class, null).pause().stop().destroy().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withSavedLoginLogsInAndOpensMain() {
        MyApplication.setUserName(TEL);
        MyApplication.setUserPwd(PWD);
        MyApplication.setAutoLogin(true);
        SplashActivity splash = launch(SplashActivity.class, null).get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(splash, MainActivity.class);
        assertEquals(TEL, server.received("Login/pwd_login").get(0).get("tel"));
        // A non-empty token shows the login response was stored before the main screen opened.
        assertTrue(MyApplication.getRequestToken().length() > 0);
    }

    @Test
    public void refusedSavedLoginIsClearedAndOpensLogin() {
        MyApplication.setUserName(TEL);
        // "wrong" is a password the test server refuses, so the saved login fails.
        MyApplication.setUserPwd("wrong");
        MyApplication.setAutoLogin(true);
        SplashActivity splash = launch(SplashActivity.class, null).get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(splash, LoginActivity.class);
        assertEquals("账号或密码错误", toast());
        // The refused login clears auto login so the next start does not retry it.
        assertTrue(!MyApplication.isAutoLogin());
    }
}
