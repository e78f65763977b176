/*
 * Fetches the user's car list with one POST request and hands the result to the attached
 * CarListView. A success status delivers the parsed list, and any other status delivers the
 * server's info message.
 */
package com.pelsaren.weizhoudao.ui.mine;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsaren.weizhoudao.bean.CarListBean;
import com.pelsaren.weizhoudao.bean.response.BaseResponse;
import com.pelsaren.weizhoudao.http.callback.JsonCallback;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.utils.ResponseUtils;

import java.util.List;

public class CarListPresenter extends BasePresenter<CarListView> {

    public void loadCarList() {
        // Tagging the request with the presenter lets OkGo cancel it by that tag.
        PostRequest<BaseResponse<List<CarListBean>>> request = OkGo.<BaseResponse<List<CarListBean>>>post("https://api.example/weizhoudao/TrafficApi/User/get_my_car").tag(this);

        request.execute(new JsonCallback<BaseResponse<List<CarListBean>>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<List<CarListBean>>> response) {
                // The body's status field, not the HTTP result, decides between the list and the
                // error message.
                if (ResponseUtils.isSuccess(response.body().status)) {
                    view.showCarList(response.body().data);
                } else {
                    view.showError(response.body().info);
                }
            }
        });

    }
}
