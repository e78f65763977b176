/*
 * Shows a splash screen for two seconds, then sends the user on. A delayed Handler message
 * triggers onSplashTimeout. That method either opens LoginActivity or, when auto-login is set in
 * MyApplication, asks SplashPresenter to log in with the stored name and password. The presenter
 * answers through the SplashView callbacks: onLoginSuccess stores the token and opens
 * MainActivity, while showMessage shows the error and falls back to LoginActivity.
 */
package com.pelsaren.weizhoudao.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.pelsaren.weizhoudao.MyApplication;
import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.bean.TokenBean;
import com.pelsaren.weizhoudao.ui.base.BaseActivity;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.ui.login.LoginActivity;
import com.pelsaren.weizhoudao.ui.main.MainActivity;

public class SplashActivity extends BaseActivity implements SplashView {

    @BindView(R.id.top_view)
    LinearLayout topView;

    @Override
    public BasePresenter createPresenter() {
        return newSplashPresenter();
    }

    public SplashPresenter newSplashPresenter() {
        return new SplashPresenter();
    }

    @Override
    public void initStatusBar(boolean changeControl) {
        // Always passes false, whatever the caller asks; the status bar is styled in initData
        // instead.
        super.initStatusBar(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(true).init();
    }

    @Override
    protected void initView() {
        startSplashDelay();
    }

    public void startSplashDelay() {
        // Code 1000 must match the case in handleMessage and the removal in onDestroy.
        messageHandler.sendEmptyMessageDelayed(1000, 2000);
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    onSplashTimeout(msg.what);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending message if the screen closes within the two seconds, so no navigation
        // starts afterwards.
        messageHandler.removeMessages(1000);
    }

    private void onSplashTimeout(int requestCode) {
        switch (requestCode) {
            case 1000:
                // In the auto-login branch the activity stays open until a presenter callback
                // finishes it.
                if (MyApplication.isAutoLogin()) {
                    ((SplashPresenter) presenter).login(MyApplication.getUserName(), MyApplication.getUserPwd());
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginSuccess(String info, TokenBean tokenBean) {
        MyApplication.setRequestToken(tokenBean.token);
        finish();
        // Passes the whole TokenBean to MainActivity under the extra key token_data.
        startActivity(new Intent(activity, MainActivity.class).putExtra("token_data", tokenBean));
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
}
