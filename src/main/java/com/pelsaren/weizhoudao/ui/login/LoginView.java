/*
 * Callbacks from LoginPresenter: success gives the server message and token bean, failure just the
 * message.
 */
package com.pelsaren.weizhoudao.ui.login;

import com.pelsaren.weizhoudao.bean.TokenBean;
import com.pelsaren.weizhoudao.ui.base.LoadingView;

public interface LoginView extends LoadingView {


    void onLoginSuccess(String msg, TokenBean data);

    void onLoginFailed(String msg);
}
