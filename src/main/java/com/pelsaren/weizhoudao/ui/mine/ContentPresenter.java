/*
 * Loads one content item by its cid through a GET request. It passes either the parsed ContentBean
 * or the server's info message to the ContentView.
 */
package com.pelsaren.weizhoudao.ui.mine;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.pelsaren.weizhoudao.bean.ContentBean;
import com.pelsaren.weizhoudao.bean.response.BaseResponse;
import com.pelsaren.weizhoudao.http.callback.JsonCallback;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.utils.ResponseUtils;

public class ContentPresenter extends BasePresenter<ContentView> {

    public void loadContent(String cid) {

        // The cid is sent as a query parameter, and the request is tagged with the presenter so
        // OkGo can cancel it by tag.
        GetRequest<BaseResponse<ContentBean>> request = OkGo
                .<BaseResponse<ContentBean>>get("https://api.example/weizhoudao/TrafficApi/Index/content")
                .tag(this)
                .params("cid", cid);

        request.execute(new JsonCallback<BaseResponse<ContentBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<ContentBean>> response) {
                // A failing status routes the info text to showError instead of showContent.
                if (ResponseUtils.isSuccess(response.body().status)) {
                    view.showContent(response.body().data);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }
}
