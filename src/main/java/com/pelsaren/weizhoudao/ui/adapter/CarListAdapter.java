/*
 * Shows a list of cars with a check box, where each row's checked state and highlight colour come
 * only from the item's is_check flag.
 */
package com.pelsaren.weizhoudao.ui.adapter;

import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.bean.CarListBean;

import java.util.List;

public class CarListAdapter extends BaseQuickAdapter<CarListBean, BaseViewHolder> {


    public CarListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * Both the checked and unchecked states are set explicitly because recycled rows keep their
     * previous check box and background; changing a selection means updating is_check and
     * refreshing the row.
     */
    @Override
    protected void convert(BaseViewHolder helper, CarListBean item) {
        helper.setText(R.id.car_no_txt,item.car_no);
        CheckBox checkBox=helper.getView(R.id.cb);
        checkBox.setChecked(item.is_check);
        if(item.is_check){
            helper.setBackgroundColor(R.id.content_view, ContextCompat.getColor(getContext(), R.color.bg_car_list));
        }else{
            helper.setBackgroundColor(R.id.content_view, ContextCompat.getColor(getContext(), R.color.white));
        }
    }
}
