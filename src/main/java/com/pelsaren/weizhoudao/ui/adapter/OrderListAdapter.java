/*
 * Fills order rows with the phone tail, end point name, a passenger breakdown and a luggage count.
 */
package com.pelsaren.weizhoudao.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.bean.NewOrderbean;
import com.pelsaren.weizhoudao.utils.PassengerUtils;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<NewOrderbean, BaseViewHolder> {

    public OrderListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewOrderbean item) {
        helper.setText(R.id.tel_txt,"尾号"+item.tel_weihao);
        helper.setText(R.id.start_address_txt,item.end_point_name);
        // Passenger text has three cases: with children, the total from PassengerUtils plus the
        // split; adults only, e.g. people_num 2 gives 2人（2成人）; no adults gives an empty text even
        // when child_num is positive.
        if(item.people_num>0){
            if(item.child_num>0){
                helper.setText(R.id.ck_count,PassengerUtils.getPassengerCount(item.people_num,item.child_num)+"人（"+item.people_num+"成人+"+item.child_num+"儿童）");
            }else{
                helper.setText(R.id.ck_count,item.people_num+"人（"+item.people_num+"成人）");
            }
        }else{
            helper.setText(R.id.ck_count,"");
        }
        // A luggage_num of 0 still shows 0件.
        helper.setText(R.id.xl_count,item.luggage_num+"件");
    }
}
