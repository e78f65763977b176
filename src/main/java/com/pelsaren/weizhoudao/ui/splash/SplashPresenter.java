/*
 * Performs the password login used by the splash screen's auto-login. login posts the phone number
 * and password with OkGo, tagged with this presenter. JsonCallback parses the reply into a
 * BaseResponse carrying a TokenBean and reports it to onSuccess.
 */
package com.pelsaren.weizhoudao.ui.splash;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsaren.weizhoudao.MyApplication;
import com.pelsaren.weizhoudao.bean.TokenBean;
import com.pelsaren.weizhoudao.bean.response.BaseResponse;
import com.pelsaren.weizhoudao.http.callback.JsonCallback;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.utils.ResponseUtils;

public class SplashPresenter extends BasePresenter<SplashView> {

    public void login(final String tel, final String pwd) {
        PostRequest<BaseResponse<TokenBean>> postRequest = OkGo.post("https://api.example/weizhoudao/TrafficApi/Login/pwd_login");
        postRequest
                .tag(this)
                .params("tel", tel)
                .params("pwd", pwd)
                .execute(new JsonCallback<BaseResponse<TokenBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<TokenBean>> response) {
                        // On a success status the view is notified first, and then the credentials
                        // are saved with auto-login on. On any other status the view gets the
                        // response's info text, and the stored name, password, token and
                        // auto-login flag are all cleared.
                        if (ResponseUtils.isSuccess(response.body().status)) {
                            SplashPresenter.this.view.onLoginSuccess(response.body().info, response.body().data);
                            MyApplication.setUserName(tel);
                            MyApplication.setUserPwd(pwd);
                            MyApplication.setAutoLogin(true);
                        } else {
                            SplashPresenter.this.view.showMessage(response.body().info);
                            MyApplication.setUserName("");
                            MyApplication.setUserPwd("");
                            MyApplication.setRequestToken("");
                            MyApplication.setAutoLogin(false);
                        }
                    }
                });
    }

}
