/*
 * Callbacks through which MainPresenter delivers results to the main screen; it also inherits
 * LoadingView's methods.
 */
package com.pelsaren.weizhoudao.ui.main;

import com.pelsaren.weizhoudao.bean.CarListBean;
import com.pelsaren.weizhoudao.bean.TakeOrderBean;
import com.pelsaren.weizhoudao.bean.UserInfo;
import com.pelsaren.weizhoudao.ui.base.LoadingView;

import java.util.List;

public interface MainView extends LoadingView {
    void showTakeOrder(TakeOrderBean data);

    /**
     * type is the same string that was passed to MainPresenter.takeOrder.
     */
    void showTakeResult(TakeOrderBean data, String type);

    /**
     * showLoading echoes the flag given to loadUserInfo.
     */
    void showUserInfo(UserInfo data, boolean showLoading);

    void showMessage(String message);

    void showCarList(List<CarListBean> data);

    void showDriverOrder(TakeOrderBean data);

    void showTakeError(String info);

    void showOrderError(String info);

    void showSignSuccess(String info);
}
