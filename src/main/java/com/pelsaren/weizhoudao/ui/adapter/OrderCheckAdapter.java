/*
 * Binds each NewOrderbean to one boarding-check card: BaseQuickAdapter inflates layoutResId for
 * every row and calls convert with that row's item, which fills the phone tail, route and
 * headcount texts.
 */
package com.pelsaren.weizhoudao.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.bean.NewOrderbean;
import com.pelsaren.weizhoudao.utils.PassengerUtils;

import java.util.List;

/**
 * 上车校验卡片：乘客手机尾号、线路、人数行李，确认上车和拨打电话按钮
 */
public class OrderCheckAdapter extends BaseQuickAdapter<NewOrderbean, BaseViewHolder> {

    /**
     * The list is handed on unchanged as the adapter's data.
     */
    public OrderCheckAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewOrderbean item) {
        helper.setText(R.id.tel_txt, "尾号" + item.tel_weihao);
        helper.setText(R.id.txt3, item.start_point_name + "--" + item.end_point_name);
        // Headcount is adults plus children, so people_num 2, child_num 1 and luggage_num 3 shows
        // "上车3人，行李3件".
        helper.setText(R.id.ck_info_txt, "上车" + PassengerUtils.getPassengerCount(item.people_num, item.child_num) + "人，行李" + item.luggage_num + "件");
    }
}
