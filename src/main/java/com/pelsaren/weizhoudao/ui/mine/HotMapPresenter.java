/*
 * Requests the hot-map data with a bare POST. It hands the HotMapBean to HotMapView.showHotMap on
 * a success status, or the server's info text to showError otherwise.
 */
package com.pelsaren.weizhoudao.ui.mine;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsaren.weizhoudao.bean.HotMapBean;
import com.pelsaren.weizhoudao.bean.response.BaseResponse;
import com.pelsaren.weizhoudao.http.callback.JsonCallback;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.utils.ResponseUtils;

public class HotMapPresenter extends BasePresenter<HotMapView> {

    public void loadHotMap() {
        // No parameters are sent, and the presenter is the request tag.
        PostRequest<BaseResponse<HotMapBean>> request = OkGo.<BaseResponse<HotMapBean>>post("https://api.example/weizhoudao/TrafficApi/Order/hot_map").tag(this);

        request.execute(new JsonCallback<BaseResponse<HotMapBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<HotMapBean>> response) {
                // Only the body's status is checked here, and the data is passed on as parsed with
                // no further checks.
                if (ResponseUtils.isSuccess(response.body().status)) {
                    view.showHotMap(response.body().data);
                } else {
                    view.showError(response.body().info);
                }
            }
        });

    }
}
