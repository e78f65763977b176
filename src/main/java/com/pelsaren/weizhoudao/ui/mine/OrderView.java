/*
 * Callbacks for the order screen. List results and list errors echo the request's loadMore, and
 * showOrderListError gets null info after a transport error.
 */
package com.pelsaren.weizhoudao.ui.mine;

import com.pelsaren.weizhoudao.bean.OrderListBean;
import com.pelsaren.weizhoudao.bean.TakeOrderBean;
import com.pelsaren.weizhoudao.ui.base.LoadingView;

public interface OrderView extends LoadingView {
    void showOrderList(OrderListBean data, int loadMore);
    void showError(String msg);

    void showDepartSuccess(String info, TakeOrderBean data);

    void showOrderListError(String info, int loadMore);

    void showPickUpSuccess(String info, TakeOrderBean data);
}
