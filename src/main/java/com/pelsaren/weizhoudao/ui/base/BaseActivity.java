/*
 * Base screen for presenter-backed activities: onCreate runs a fixed setup sequence and calls the
 * subclass hooks for presenter, layout, data and views. The presenter is attached on create and
 * again on each resume, and detached on destroy, when OkGo requests tagged with this activity are
 * also cancelled. Classes marked EventBusEnabled are registered with the default EventBus on
 * create and unregistered on destroy. The loading dialog and toast helpers serve presenters
 * through LoadingView.
 */
package com.pelsaren.weizhoudao.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.eventbus.EventBusEnabled;
import com.pelsaren.weizhoudao.utils.ScreenUtils;
import com.pelsaren.weizhoudao.utils.ToastUtils;
import com.pelsaren.weizhoudao.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity
        implements LoadingView {

    protected P presenter;
    protected LoadingDialog loadingDialog;
    protected Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getClass().isAnnotationPresent(EventBusEnabled.class)) {
            EventBus.getDefault().register(this);
        }
        // Keeps the screen on for as long as this activity's window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The presenter is created before the layout is set, so createPresenter must not touch any
        // views.
        presenter = createPresenter();
        presenter.attachView((V) this, this);
        activity = this;
        initStatusBar(true);
        // The layout must be set before bindViews, and binding must finish before initData and
        // initView, which may use bound fields.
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

    public abstract P createPresenter();

    /**
     * 沉浸式状态栏，背景为 bg_color，深色字体
     */
    public void initStatusBar(boolean flag) {
        if (flag) ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.bg_color).statusBarDarkFont(true, 0.2f).init();
    }

    public void loadImage(String url, ImageView imageView) {
        Glide.with(getApplicationContext()).load(url).into(imageView);
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused afterwards.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.showDialog();
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (loadingDialog != null) loadingDialog.dismissDialog();
    }

    public void showToast(CharSequence msg) {
        ToastUtils.show(msg);
    }

    /**
     * 设置全屏
     */
    public void setFullScreen() {
        ScreenUtils.setFullScreen(this);
    }

    /**
     * 退出全屏
     */
    public void exitFullScreen() {
        ScreenUtils.exitFullScreen(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests that were tagged with this activity object.
        OkGo.getInstance().cancelTag(this);
        presenter.detachView();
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
        // Attaches the same presenter again on each resume; attachView only stores the reference,
        // so repeating it just overwrites the field.
        presenter.attachView((V) this, this);
    }

    public void back(View view) {
        onBackPressed();
    }
}
