/*
 * Keeps the view given to attachView until detachView sets it to null.
 */
package com.pelsaren.weizhoudao.ui.base;

import android.app.Activity;

public abstract class BasePresenter<T> {

    public T view;

    public void attachView(T object, Activity activity) {
        view = object;
    }

    public void detachView() {
        view = null;
    }

}
