/*
 * Drives the order screen: a paged order list filtered by flag and month, plus two per-order
 * actions that each post an order id. The list keeps its position in pageNo, which moves only
 * after a successful load. Every list reply carries loadMore back to the view so it can tell a
 * refresh from an appended page. The depart and pick-up calls share one result shape and report
 * the server's info text together with the returned order.
 */
package com.pelsaren.weizhoudao.ui.mine;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsaren.weizhoudao.bean.OrderListBean;
import com.pelsaren.weizhoudao.bean.TakeOrderBean;
import com.pelsaren.weizhoudao.bean.response.BaseResponse;
import com.pelsaren.weizhoudao.http.callback.JsonCallback;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.utils.ResponseUtils;

public class OrderPresenter extends BasePresenter<OrderView> {

    /**
     * Shared across calls: holds the last page loaded, starting at 1. A failed request leaves it,
     * so the same page is asked for again.
     */
    int pageNo = 1;

    public void loadOrderList(String flag, String month, int loadMore) {

        // a positive loadMore requests the next page, anything else restarts from the first page
        int page;
        // For example, after pages 1 and 2 have loaded, pageNo is 2. Then loadMore 1 asks for page
        // 3, while loadMore 0 or -1 asks for page 1.
        if (loadMore > 0) {
            page = pageNo + 1;
        } else {
            page = 1;
        }

        // The page number is sent as a string, alongside the flag and month filters.
        PostRequest<BaseResponse<OrderListBean>> request = ((PostRequest<BaseResponse<OrderListBean>>) ((PostRequest<BaseResponse<OrderListBean>>)
                ((PostRequest<BaseResponse<OrderListBean>>) OkGo.<BaseResponse<OrderListBean>>post("https://api.example/weizhoudao/TrafficApi/Order/order_list")
                .tag(this))
                .params("page", page + ""))
                .params("flag", flag))
                .params("month", month);

        request.execute(new JsonCallback<BaseResponse<OrderListBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<OrderListBean>> response) {
                if (ResponseUtils.isSuccess(response.body().status)) {
                    // page is assigned exactly once above, so it is effectively final and can be
                    // read here. Copying it into pageNo after a success is what advances the next
                    // load-more.
                    pageNo = page;
                    view.showOrderList(response.body().data, loadMore);
                } else {
                    view.showOrderListError(response.body().info, loadMore);
                }
            }

            @Override
            public void onError(Response<BaseResponse<OrderListBean>> response) {
                super.onError(response);
                // Ends the refresh or load-more, so the list can be pulled again.
                view.showOrderListError(null, loadMore);
            }
        });
    }


    /**
     * Posts the order id to the depart endpoint. On success, both the info text and the returned
     * order go to showDepartSuccess.
     */
    public void departOrder(String id) {
        PostRequest<BaseResponse<TakeOrderBean>> request = ((PostRequest<BaseResponse<TakeOrderBean>>) OkGo.<BaseResponse<TakeOrderBean>>post("https://api.example/weizhoudao/TrafficApi/Order/chuche").tag(this))
                .params("orderid", id);
        request.execute(new JsonCallback<BaseResponse<TakeOrderBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<TakeOrderBean>> response) {
                if (ResponseUtils.isSuccess(response.body().status)) {
                    view.showDepartSuccess(response.body().info, response.body().data);
                } else {
                    view.showError(response.body().info);
                }
            }
        });

    }

    /**
     * Follows the same flow as departOrder against the pick-up endpoint and reports through
     * showPickUpSuccess. Neither action touches pageNo.
     */
    public void pickUpOrder(String id) {
        PostRequest<BaseResponse<TakeOrderBean>> request = ((PostRequest<BaseResponse<TakeOrderBean>>) OkGo.<BaseResponse<TakeOrderBean>>post("https://api.example/weizhoudao/TrafficApi/Order/get_on").tag(this))
                .params("orderid", id);
        request.execute(new JsonCallback<BaseResponse<TakeOrderBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<TakeOrderBean>> response) {
                if (ResponseUtils.isSuccess(response.body().status)) {
                    view.showPickUpSuccess(response.body().info, response.body().data);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }
}
