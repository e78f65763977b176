/*
 * Sends the main screen's requests to the server with OkGo and passes the results to the attached
 * MainView. Each method posts to one endpoint and tags the request with this presenter. In its
 * JsonCallback it checks the response status with ResponseUtils.isSuccess. On success the data
 * goes to a specific view method; otherwise the server's info text goes to an error method. Calls
 * are asynchronous, so results arrive in callbacks in whatever order the server answers, not in
 * call order.
 */
package com.pelsaren.weizhoudao.ui.main;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelsaren.weizhoudao.bean.CarListBean;
import com.pelsaren.weizhoudao.bean.TakeOrderBean;
import com.pelsaren.weizhoudao.bean.UserInfo;
import com.pelsaren.weizhoudao.bean.response.BaseResponse;
import com.pelsaren.weizhoudao.bean.response.OtherResponse;
import com.pelsaren.weizhoudao.http.callback.JsonCallback;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.utils.ResponseUtils;

import java.util.List;

public class MainPresenter extends BasePresenter<MainView> {


    /**
     * showLoading plays no part in the request; it is passed back unchanged to showUserInfo
     * together with the user data.
     */
    public void loadUserInfo(boolean showLoading) {
        OkGo.<BaseResponse<UserInfo>>post("https://server.example/weizhoudao/TrafficApi/User/index")
                .tag(this)
                .execute(new JsonCallback<BaseResponse<UserInfo>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                        // On a failed status only info reaches the view; data is not read.
                        if (ResponseUtils.isSuccess(response.body().status)) {
                            view.showUserInfo(response.body().data, showLoading);
                        } else {
                            view.showMessage(response.body().info);
                        }
                    }
                });
    }

    public void loadMyCars() {
        OkGo.<BaseResponse<List<CarListBean>>>post("https://server.example/weizhoudao/TrafficApi/User/get_my_car")
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<CarListBean>>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<CarListBean>>> response) {
                        if (ResponseUtils.isSuccess(response.body().status)) {
                            view.showCarList(response.body().data);
                        } else {
                            view.showMessage(response.body().info);
                        }
                    }
                });
    }

    /**
     * Sends car_id as a form parameter. On success the view gets the server's info text rather
     * than data, since OtherResponse is read here for status and info only.
     */
    public void signCar(String car_id) {
        OkGo.<OtherResponse>post("https://server.example/weizhoudao/TrafficApi/User/sign_car")
                .tag(this)
                .params("car_id", car_id)
                .execute(new JsonCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if (ResponseUtils.isSuccess(response.body().status)) {
                            view.showSignSuccess(response.body().info);
                        } else {
                            view.showMessage(response.body().info);
                        }
                    }
                });
    }

    /**
     * This is the only request here that passes false as the callback's second argument; all the
     * others pass true.
     */
    public void loadDriverOrder() {
        OkGo.<BaseResponse<TakeOrderBean>>post("https://server.example/weizhoudao/TrafficApi/Order/get_driver_order")
                .tag(this)
                .execute(new JsonCallback<BaseResponse<TakeOrderBean>>(view, false) {
                    @Override
                    public void onSuccess(Response<BaseResponse<TakeOrderBean>> response) {
                        if (ResponseUtils.isSuccess(response.body().status)) {
                            view.showDriverOrder(response.body().data);
                        } else {
                            view.showMessage(response.body().info);
                        }
                    }
                });
    }

    /**
     * type is final so the callback can hand the same value back to showTakeResult with the
     * result. Failures go to showTakeError instead of showMessage.
     */
    public void takeOrder(final String type, String order_id) {
        OkGo.<BaseResponse<TakeOrderBean>>post("https://server.example/weizhoudao/TrafficApi/Order/take_handle")
                .tag(this)
                .params("type", type)
                .params("orderid", order_id)
                .execute(new JsonCallback<BaseResponse<TakeOrderBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<TakeOrderBean>> response) {
                        if (ResponseUtils.isSuccess(response.body().status)) {
                            view.showTakeResult(response.body().data, type);
                        } else {
                            view.showTakeError(response.body().info);
                        }
                    }
                });
    }

    /**
     * Fetches one order by id. A failed status goes to showOrderError, the only caller of that
     * view method here.
     */
    public void loadTakeOrder(String order_id) {
        OkGo.<BaseResponse<TakeOrderBean>>post("https://server.example/weizhoudao/TrafficApi/Order/take_show")
                .tag(this)
                .params("orderid", order_id)
                .execute(new JsonCallback<BaseResponse<TakeOrderBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<TakeOrderBean>> response) {
                        if (ResponseUtils.isSuccess(response.body().status)) {
                            view.showTakeOrder(response.body().data);
                        } else {
                            view.showOrderError(response.body().info);
                        }
                    }
                });
    }
}
