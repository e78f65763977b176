/*
 * Runs the account requests: user info, the user's cars, signing in to a car, toggling automatic
 * taking, going off work, and fetching an order. Each method sends one POST tagged with the
 * presenter. On a success status it passes either parsed data or the server's info text to a
 * matching UserView callback, and any other status goes to showError with the info text. The
 * methods share no state, so they can be called in any order.
 */
package com.pelsaren.weizhoudao.ui.mine;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsaren.weizhoudao.bean.CarListBean;
import com.pelsaren.weizhoudao.bean.TakeOrderBean;
import com.pelsaren.weizhoudao.bean.UserInfo;
import com.pelsaren.weizhoudao.bean.response.BaseResponse;
import com.pelsaren.weizhoudao.bean.response.OtherResponse;
import com.pelsaren.weizhoudao.http.callback.JsonCallback;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.utils.ResponseUtils;

import java.util.List;

public class UserPresenter extends BasePresenter<UserView> {

    /**
     * Posts no parameters, and the reply's data is the UserInfo passed to showUserInfo.
     */
    public void loadUserInfo(){
        PostRequest<BaseResponse<UserInfo>> request = OkGo.<BaseResponse<UserInfo>>post("https://api.example/weizhoudao/TrafficApi/User/index").tag(this);
        request.execute(new JsonCallback<BaseResponse<UserInfo>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (ResponseUtils.isSuccess(response.body().status)) {
                    view.showUserInfo(response.body().data);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }
    /**
     * Uses the same endpoint and handling as CarListPresenter.loadCarList, but reports through
     * UserView.showCarList instead.
     */
    public void loadMyCars() {
        PostRequest<BaseResponse<List<CarListBean>>> request = OkGo.<BaseResponse<List<CarListBean>>>post("https://api.example/weizhoudao/TrafficApi/User/get_my_car").tag(this);

        request.execute(new JsonCallback<BaseResponse<List<CarListBean>>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<List<CarListBean>>> response) {
                if (ResponseUtils.isSuccess(response.body().status)) {
                    view.showCarList(response.body().data);
                } else {
                    view.showError(response.body().info);
                }
            }
        });

    }

    /**
     * Sends the car id as car_id. The reply carries no data part, so only its info text reaches
     * showSignSuccess.
     */
    public void signCar(String carId) {
        PostRequest<OtherResponse> request = OkGo.<OtherResponse>post("https://api.example/weizhoudao/TrafficApi/User/sign_car").tag(this)
                .params("car_id", carId);
        request.execute(new JsonCallback<OtherResponse>(view, true) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                // OtherResponse supplies the status and info fields, which are all that signCar,
                // autoTake and offWork read.
                if (ResponseUtils.isSuccess(response.body().status)) {
                    view.showSignSuccess(response.body().info);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }

    /**
     * The string is passed unchanged as the is_auto parameter, with no checking here.
     */
    public void autoTake(String s) {
        PostRequest<OtherResponse> request = OkGo.<OtherResponse>post("https://api.example/weizhoudao/TrafficApi/User/auto_take").tag(this)
                .params("is_auto", s);
        request.execute(new JsonCallback<OtherResponse>(view, true) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if (ResponseUtils.isSuccess(response.body().status)) {
                    view.showAutoTake(response.body().info);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }

    /**
     * Uses the same request shape as signCar, including car_id, and ends in showOffWork on
     * success.
     */
    public void offWork(String carId) {
        PostRequest<OtherResponse> request = OkGo.<OtherResponse>post("https://api.example/weizhoudao/TrafficApi/User/off_work").tag(this)
                .params("car_id", carId);
        request.execute(new JsonCallback<OtherResponse>(view, true) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if (ResponseUtils.isSuccess(response.body().status)) {
                    view.showOffWork(response.body().info);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }

    /**
     * Fetches a TakeOrderBean with no parameters.
     */
    public void loadDriverOrder() {
        PostRequest<BaseResponse<TakeOrderBean>> request = OkGo.<BaseResponse<TakeOrderBean>>post("https://api.example/weizhoudao/TrafficApi/Order/get_driver_order").tag(this);
        // Unlike every other call in this presenter, this callback is built with false as its
        // second argument.
        request.execute(new JsonCallback<BaseResponse<TakeOrderBean>>(view, false) {
            @Override
            public void onSuccess(Response<BaseResponse<TakeOrderBean>> response) {
                if (ResponseUtils.isSuccess(response.body().status)) {
                    // The order goes to showTakeOrder, and a failing status still reports through
                    // showError.
                    view.showTakeOrder(response.body().data);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }
}
