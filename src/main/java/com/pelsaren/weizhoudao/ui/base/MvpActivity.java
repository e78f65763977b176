/*
 * Adds a typed presenter on top of BaseActivity: super.onCreate already calls createPresenter, so
 * presenter2 is a second instance, attached on create and resume and detached before the base
 * teardown runs.
 */
package com.pelsaren.weizhoudao.ui.base;

import android.os.Bundle;

import com.lzy.okgo.OkGo;

public abstract class MvpActivity<V, P extends BasePresenter<V>> extends BaseActivity {

    protected P presenter2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter2 = createPresenter();
        presenter2.attachView((V) this, this);
    }

    @Override
    public abstract P createPresenter();

    @Override
    protected void onResume() {
        super.onResume();
        presenter2.attachView((V) this, this);
    }

    @Override
    protected void onDestroy() {
        presenter2.detachView();
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
