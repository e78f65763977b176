/*
 * Callbacks that OrderFinishPresenter drives: two result handlers that receive info text and order
 * data, plus showMessage for any non-success reply.
 */
package com.pelsaren.weizhoudao.ui.trip;

import com.pelsaren.weizhoudao.bean.TakeOrderBean;
import com.pelsaren.weizhoudao.ui.base.LoadingView;

public interface TripOrderView extends LoadingView {

    void showMessage(String info);

    void showSettleResult(String info, TakeOrderBean data);

    void showFinishResult(String info, TakeOrderBean data);
}
