/*
 * Base for activities without a presenter: onCreate runs the same setup order as BaseActivity,
 * with EventBus registration when annotated, a white status bar, the layout, view binding, then
 * initData and initView. On destroy it cancels OkGo requests tagged with this activity and
 * unregisters from EventBus when annotated.
 */
package com.pelsaren.weizhoudao.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.eventbus.EventBusEnabled;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseOtherActivity extends AppCompatActivity {

    protected Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getClass().isAnnotationPresent(EventBusEnabled.class)) {
            EventBus.getDefault().register(this);
        }
        activity = this;
        initStatusBar(true);
        // bindViews needs the inflated layout, and subclasses' initData and initView run only
        // after their fields are bound.
        setContentView(getLayoutId());
        bindViews();
        initData(savedInstanceState);
        initView();
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void bindViews() {
        ButterKnife.bind(activity);
    }


    /**
     * 沉浸式状态栏，背景为白色，深色字体
     */
    public void initStatusBar(boolean flag) {
        // With flag false the status bar is left unchanged.
        if (flag) ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        if (getClass().isAnnotationPresent(EventBusEnabled.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Can be wired as a click handler on a back button; it behaves like the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }
}
