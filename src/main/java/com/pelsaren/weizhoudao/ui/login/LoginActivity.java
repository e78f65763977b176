/*
 * Password login screen: the button click checks both fields, then hands the trimmed phone and
 * password to LoginPresenter, which reports back through LoginView. On success the token is stored
 * in MyApplication, this screen closes and MainActivity opens with the token bean as the
 * token_data extra; on failure the server message is toasted.
 */
package com.pelsaren.weizhoudao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.pelsaren.weizhoudao.MyApplication;
import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.bean.TokenBean;
import com.pelsaren.weizhoudao.ui.base.BaseActivity;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.ui.main.MainActivity;
import com.pelsaren.weizhoudao.utils.StringUtils;

public class LoginActivity extends BaseActivity implements LoginView {
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.pwd_edit)
    EditText pwdEdit;
    @BindView(R.id.bottom_btn)
    SuperTextView bottomBtn;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // bottomBtn is already bound here because BaseActivity binds views before calling
        // initData.
        bottomBtn.setText("登录");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.bottom_btn, R.id.txt1})
    public void onClick(View view) {
        // txt1 is routed here too but has no case, so its clicks do nothing.
        switch (view.getId()) {

            case R.id.bottom_btn:
                // Input is trimmed before the checks, so a phone of only spaces counts as empty;
                // the phone is checked first, so only one toast shows.
                if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    showToast("请输入手机号码");
                    return;
                }
                if (StringUtils.isEmpty(pwdEdit.getText().toString().trim())) {
                    showToast("请输入密码");
                    return;
                }
                ((LoginPresenter) presenter).login(phoneEdit.getText().toString().trim(),pwdEdit.getText().toString().trim());
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return newLoginPresenter();
    }

    public LoginPresenter newLoginPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onLoginSuccess(String msg, TokenBean data) {
        MyApplication.setRequestToken(data.token);
        finish();
        startActivity(new Intent(activity, MainActivity.class).putExtra("token_data",data));
    }

    @Override
    public void onLoginFailed(String msg) {
            showToast(msg);
    }
}
