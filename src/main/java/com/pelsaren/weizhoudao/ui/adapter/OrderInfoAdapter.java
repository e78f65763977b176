/*
 * Fills order rows with the phone tail, the drop-off point name and a one-line passenger and
 * luggage summary.
 */
package com.pelsaren.weizhoudao.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.bean.NewOrderbean;
import com.pelsaren.weizhoudao.utils.PassengerUtils;

import java.util.List;

public class OrderInfoAdapter extends BaseQuickAdapter<NewOrderbean, BaseViewHolder> {


    public OrderInfoAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewOrderbean item) {
        helper.setText(R.id.tel_txt,"尾号"+item.tel_weihao);
        helper.setText(R.id.txt3,item.end_point_name);
        // The passenger total comes from PassengerUtils given adults and children; luggage is
        // shown as stored, so luggage_num 2 ends the text with ，行李2件.
        helper.setText(R.id.ck_info_txt,"下车"+ PassengerUtils.getPassengerCount(item.people_num,item.child_num)+"人，行李"+item.luggage_num+"件");
    }
}
