/*
 * Sends the order settlement and completion requests and reports back through TripOrderView. Each
 * method posts the order id; settlement also sends an extra amount and its note. On a success
 * status both the server's info text and the parsed TakeOrderBean reach the view; otherwise only
 * the info text goes to showMessage. The two calls are independent here, and nothing in this
 * presenter requires settling before finishing.
 */
package com.pelsaren.weizhoudao.ui.trip;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsaren.weizhoudao.bean.TakeOrderBean;
import com.pelsaren.weizhoudao.bean.response.BaseResponse;
import com.pelsaren.weizhoudao.http.callback.JsonCallback;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.utils.ResponseUtils;

public class OrderFinishPresenter extends BasePresenter<TripOrderView> {

    /**
     * 订单结算
     */
    public void settleOrder(String orderid, String other_money, String other_message) {
        // other_money and other_message are sent as the strings given, and nothing here checks
        // their format.
        PostRequest<BaseResponse<TakeOrderBean>> request = OkGo.<BaseResponse<TakeOrderBean>>post("https://api.example/weizhoudao/TrafficApi/Order/jieshuan")
                .tag(this)
                .params("orderid",orderid)
                .params("other_money",other_money)
                .params("other_message",other_message);
        request.execute(new JsonCallback<BaseResponse<TakeOrderBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<TakeOrderBean>> response) {
                if (ResponseUtils.isSuccess(response.body().status)) {
                    view.showSettleResult(response.body().info,response.body().data);
                } else {
                    view.showMessage(response.body().info);
                }
            }
        });
    }

    /**
     * 完成订单
     */
    public void finishOrder(String orderid) {
        PostRequest<BaseResponse<TakeOrderBean>> request = OkGo.<BaseResponse<TakeOrderBean>>post("https://api.example/weizhoudao/TrafficApi/Order/finish")
                .tag(this)
                .params("orderid",orderid);
        request.execute(new JsonCallback<BaseResponse<TakeOrderBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<TakeOrderBean>> response) {
                if (ResponseUtils.isSuccess(response.body().status)) {
                    // The reply has the same shape as in settlement but is routed to
                    // showFinishResult, so the view can react to completion separately.
                    view.showFinishResult(response.body().info,response.body().data);
                } else {
                    view.showMessage(response.body().info);
                }
            }
        });
    }

}
