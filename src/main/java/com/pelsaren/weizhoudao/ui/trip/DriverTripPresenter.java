/*
 * Sends the driver-side trip requests. Each public method makes one form-encoded POST through OkGo
 * and routes the parsed BaseResponse to the matching DriverTripView callback. The methods keep no
 * state of their own beyond the view held by BasePresenter, and none of them calls or chains
 * another, so the caller decides the order. For example, it fetches a point by coordinates before
 * asking for that point's orders by id. Every reply is judged by ResponseUtils.isSuccess on its
 * status: on success the data goes to the view, otherwise the info text does.
 */
package com.pelsaren.weizhoudao.ui.trip;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsaren.weizhoudao.bean.DriverOrderBean;
import com.pelsaren.weizhoudao.bean.PointBean;
import com.pelsaren.weizhoudao.bean.PointOrdersBean;
import com.pelsaren.weizhoudao.bean.TakeOrderBean;
import com.pelsaren.weizhoudao.bean.response.BaseResponse;
import com.pelsaren.weizhoudao.http.callback.JsonCallback;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.utils.ResponseUtils;

public class DriverTripPresenter extends BasePresenter<DriverTripView> {

    /**
     * 按坐标获取上车点
     */
    public void getPoint(String latitude, String longitude) {
        // The coordinates are sent exactly as the strings given, with no parsing or range check
        // here. Tagging the request with this presenter lets OkGo cancel every request carrying
        // that tag in one call.
        PostRequest<BaseResponse<PointBean>> request = OkGo.<BaseResponse<PointBean>>post("https://api.example/weizhoudao/TrafficApi/Order/get_point")
                .tag(this)
                .params("latitude", latitude)
                .params("longitude", longitude);
        // onSuccess runs only after the reply has been converted into BaseResponse<PointBean>, so
        // response.body() below is that converted object.
        request.execute(new JsonCallback<BaseResponse<PointBean>>(view , true) {
            @Override
            public void onSuccess(Response<BaseResponse<PointBean>> response) {
                // A non-success status never reaches showPoint; the server's info text is shown
                // instead.
                if (ResponseUtils.isSuccess(response.body().status)) {
                    view.showPoint(response.body().data);
                } else {
                    view.showMessage(response.body().info);
                }
            }
        });
    }

    /**
     * 获取上车点下面的订单
     */
    public void getPointOrders(String id) {
        PostRequest<BaseResponse<PointOrdersBean>> request = OkGo.<BaseResponse<PointOrdersBean>>post("https://api.example/weizhoudao/TrafficApi/Order/get_point_order")
                .tag(this)
                .params("point_id",id);
        request.execute(new JsonCallback<BaseResponse<PointOrdersBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<PointOrdersBean>> response) {
                if (ResponseUtils.isSuccess(response.body().status)) {
                    view.showPointOrders(response.body().data);
                } else {
                    view.showMessage(response.body().info);
                }
            }
        });
    }

    /**
     * 获取司机订单
     */
    public void getDriverOrders(final boolean isRefresh) {
        // No parameters are sent, so which driver's orders come back is not decided by anything in
        // this request.
        PostRequest<BaseResponse<DriverOrderBean>> request = OkGo.<BaseResponse<DriverOrderBean>>post("https://api.example/weizhoudao/TrafficApi/Order/get_driver_order")
                .tag(this);
        request.execute(new JsonCallback<BaseResponse<DriverOrderBean>>(view , true) {
            @Override
            public void onSuccess(Response<BaseResponse<DriverOrderBean>> response) {
                if (ResponseUtils.isSuccess(response.body().status)) {
                    // isRefresh is never sent to the server. It is captured by the callback (hence
                    // final) and handed back with the data, so the view can treat the result as a
                    // refresh or not.
                    view.showDriverOrders(response.body().data, isRefresh);
                } else {
                    view.showMessage(response.body().info);
                }
            }
        });
    }

    /**
     * 订单上车
     */
    public void getOn(String orderid) {
        PostRequest<BaseResponse<TakeOrderBean>> request = OkGo.<BaseResponse<TakeOrderBean>>post("https://api.example/weizhoudao/TrafficApi/Order/get_on")
                .tag(this)
                .params("orderid",orderid);
        request.execute(new JsonCallback<BaseResponse<TakeOrderBean>>(view , true) {
            @Override
            public void onSuccess(Response<BaseResponse<TakeOrderBean>> response) {
                if (ResponseUtils.isSuccess(response.body().status)) {
                    // Unlike the other success paths, both the server's info text and the data are
                    // passed, so the view can show the message alongside the result.
                    view.showOnResult(response.body().info,response.body().data);
                } else {
                    view.showMessage(response.body().info);
                }
            }
        });
    }

    /**
     * 获取接单信息
     */
    public void takeShow(final String orderid) {
        PostRequest<BaseResponse<TakeOrderBean>> request = OkGo.<BaseResponse<TakeOrderBean>>post("https://api.example/weizhoudao/TrafficApi/Order/take_show")
                .tag(this)
                .params("orderid", orderid);
        request.execute(new JsonCallback<BaseResponse<TakeOrderBean>>(view  , true) {
            @Override
            public void onSuccess(Response<BaseResponse<TakeOrderBean>> response) {
                if (ResponseUtils.isSuccess(response.body().status)) {
                    view.showTakeOrder(response.body().data);
                } else {
                    // Failure here goes to showTakeError rather than showMessage, which lets the
                    // view handle a failed take-order lookup apart from general messages.
                    view.showTakeError(response.body().info);
                }
            }
        });
    }
}
