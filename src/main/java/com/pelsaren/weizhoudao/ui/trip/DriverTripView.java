/*
 * Callbacks that DriverTripPresenter invokes when its requests return; each one receives either
 * parsed data or the server's info text.
 */
package com.pelsaren.weizhoudao.ui.trip;

import com.pelsaren.weizhoudao.bean.DriverOrderBean;
import com.pelsaren.weizhoudao.bean.PointBean;
import com.pelsaren.weizhoudao.bean.PointOrdersBean;
import com.pelsaren.weizhoudao.bean.TakeOrderBean;
import com.pelsaren.weizhoudao.ui.base.LoadingView;

public interface DriverTripView extends LoadingView {

    void showPoint(PointBean data);

    void showMessage(String info) ;

    void showPointOrders(PointOrdersBean data);

    void showDriverOrders(DriverOrderBean data, boolean isRefresh);

    void showOnResult(String info, TakeOrderBean data);

    void showTakeOrder(TakeOrderBean data);

    /**
     * Called only by takeShow, on a non-success status.
     */
    void showTakeError(String info);
}
