/*
 * Sends the phone and password as form parameters in a POST tagged with this presenter, and turns
 * the reply into a LoginView callback plus stored login state in MyApplication.
 */
package com.pelsaren.weizhoudao.ui.login;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsaren.weizhoudao.MyApplication;
import com.pelsaren.weizhoudao.bean.TokenBean;
import com.pelsaren.weizhoudao.bean.response.BaseResponse;
import com.pelsaren.weizhoudao.http.callback.JsonCallback;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.utils.ResponseUtils;

public class LoginPresenter extends BasePresenter<LoginView> {


    public void login(String tel, String pwd) {
        PostRequest<BaseResponse<TokenBean>> request = OkGo
                .<BaseResponse<TokenBean>>post("https://app-server.example/weizhoudao/TrafficApi/Login/pwd_login").tag(this)
                .params("tel", tel).params("pwd", pwd);
        request.execute(new JsonCallback<BaseResponse<TokenBean>>(this.view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<TokenBean>> response) {
                // Success is judged by the status string alone; info is passed on as the message
                // and data carries the token.
                if (ResponseUtils.isSuccess(response.body().status)) {
                    LoginPresenter.this.view.onLoginSuccess(response.body().info,response.body().data);
                    // Credentials and auto-login are stored after onLoginSuccess returns, by which
                    // point the login screen has already been finished.
                    MyApplication.setUserName(tel);
                    MyApplication.setUserPwd(pwd);
                    MyApplication.setAutoLogin(true);
                } else {
                    LoginPresenter.this.view.onLoginFailed(response.body().info);
                    // A rejected login clears any stored name, password and token and turns
                    // auto-login off.
                    MyApplication.setUserName("");
                    MyApplication.setUserPwd("");
                    MyApplication.setRequestToken("");
                    MyApplication.setAutoLogin(false);
                }
            }


        });
    }


}
