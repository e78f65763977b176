/*
 * Posts a request with no parameters for help data. It delivers the HelpBean to HelpView.showHelp
 * when the status counts as success, or the info message to showError otherwise.
 */
package com.pelsaren.weizhoudao.ui.mine;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsaren.weizhoudao.bean.HelpBean;
import com.pelsaren.weizhoudao.bean.response.BaseResponse;
import com.pelsaren.weizhoudao.http.callback.JsonCallback;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.utils.ResponseUtils;

public class HelpPresenter extends BasePresenter<HelpView> {

    public void loadHelp() {
        // The request is tagged with the presenter so pending calls can be cancelled by that tag.
        PostRequest<BaseResponse<HelpBean>> request = OkGo.<BaseResponse<HelpBean>>post("https://api.example/weizhoudao/TrafficApi/Index/help").tag(this);

        request.execute(new JsonCallback<BaseResponse<HelpBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<HelpBean>> response) {
                // On a non-success body, its info text is what gets shown as the error.
                if (ResponseUtils.isSuccess(response.body().status)) {
                    view.showHelp(response.body().data);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }
}
