/*
 * Shows the user's cars in a list and marks the one whose id came in the car_id intent extra.
 * initView reads that id, asks CarListPresenter for the list and installs an adapter over an
 * initially empty list. When the presenter answers, showCarList flags the matching car and
 * replaces the adapter's data. Errors from the presenter surface as toasts.
 */
package com.pelsaren.weizhoudao.ui.mine;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.bean.CarListBean;
import com.pelsaren.weizhoudao.ui.adapter.CarListAdapter;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.ui.base.BaseActivity;
import com.pelsaren.weizhoudao.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CarManageActivity extends BaseActivity implements CarListView {


    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.list_recycler_view)
    RecyclerView listRecyclerView;
    @BindView(R.id.datas_view)
    LinearLayout datasView;
    private String carId;

    private CarListAdapter adapter;
    private List<CarListBean> carList;

    /**
     * initView casts presenter to CarListPresenter, so this must keep returning that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return createCarManagePresenter();
    }

    public CarListPresenter createCarManagePresenter() {
        return new CarListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_manage;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("车辆管理");
    }

    @Override
    protected void initView() {
        carList = new ArrayList<>();
        // Null if the extra is absent; in that case no car is flagged.
        carId = getIntent().getStringExtra("car_id");
        LogUtils.log(carId);
        ((CarListPresenter) presenter).loadCarList();

        adapter = new CarListAdapter(R.layout.item_car_list, carList);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        listRecyclerView.setAdapter(adapter);

    }

    @Override
    public void showError(String info) {// 错误提示
        showToast(info);
    }

    @Override
    public void showCarList(List<CarListBean> data) {//车辆列表
        // Every car whose id equals carId is flagged. For example, carId "7" with ids 3, 7, 9
        // flags only the second; is_check is set but never cleared here.
        for (CarListBean carListBean : data) {
            if (carListBean.id.equals(carId)) {
                carListBean.is_check = true;
            }
        }
        adapter.setList(data);
        adapter.notifyDataSetChanged();
    }

}
