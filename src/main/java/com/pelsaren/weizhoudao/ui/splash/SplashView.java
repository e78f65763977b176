/*
 * Callbacks SplashPresenter uses to report a login failure message or a successful token.
 */
package com.pelsaren.weizhoudao.ui.splash;

import com.pelsaren.weizhoudao.bean.TokenBean;
import com.pelsaren.weizhoudao.ui.base.LoadingView;

public interface SplashView extends LoadingView {

    void showMessage(String message);

    void onLoginSuccess(String message, TokenBean bean);

}
