/*
 * Callbacks the car-list presenter drives: one for the loaded list, one for a server message on
 * failure.
 */
package com.pelsaren.weizhoudao.ui.mine;

import com.pelsaren.weizhoudao.bean.CarListBean;
import com.pelsaren.weizhoudao.ui.base.LoadingView;

import java.util.List;

public interface CarListView extends LoadingView {
    void showError(String msg);

    void showCarList(List<CarListBean> list);
}
