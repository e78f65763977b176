/*
 * Callbacks for the account screen. showSignSuccess, showAutoTake and showOffWork receive only the
 * server's info text, while the others receive parsed data.
 */
package com.pelsaren.weizhoudao.ui.mine;

import com.pelsaren.weizhoudao.bean.CarListBean;
import com.pelsaren.weizhoudao.bean.TakeOrderBean;
import com.pelsaren.weizhoudao.bean.UserInfo;
import com.pelsaren.weizhoudao.ui.base.LoadingView;

import java.util.List;

public interface UserView extends LoadingView {
    void showUserInfo(UserInfo data);

    void showError(String msg);

    void showCarList(List<CarListBean> data);

    void showAutoTake(String info);
    void showOffWork(String info);

    void showSignSuccess(String info);

    void showTakeOrder(TakeOrderBean data);
}
