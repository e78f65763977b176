/*
 * Contract for showing and hiding a loading indicator, implemented by BaseActivity.
 */
package com.pelsaren.weizhoudao.ui.base;

public interface LoadingView {

    void showLoading();

    void hideLoading();

}
