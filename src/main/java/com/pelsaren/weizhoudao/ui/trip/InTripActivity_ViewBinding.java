/*
 * Binds InTripActivity's view fields from a source view, wires four of them to the activity's
 * onClick, and undoes all of it in unbind. The constructor must run before the activity touches
 * those fields. unbind may succeed only once, and after it the fields are null and the clickable
 * views hold no listeners.
 */
package com.pelsaren.weizhoudao.ui.trip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.coorchice.library.SuperTextView;
import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.view.CountDownChronometer;

/**
 * One instance binds one activity. Its target reference also marks whether unbind has already run.
 */
public class InTripActivity_ViewBinding implements Unbinder {
    private InTripActivity target;

    /**
     * The four clickable views are kept here, apart from the activity's fields, so unbind can
     * still detach their listeners after it nulls the target's fields.
     */
    private View downBtn1View;
    private View countCkBtnView;
    private View yuyueCkBtnView;
    private View voiceBtnView;

    /**
     * Each lookup fails at once, quoting the field description, if the id is missing from source.
     * Each typed lookup also fails if the view is not of the stated class, so a layout mismatch
     * shows up at bind time rather than as a null later.
     */
    public InTripActivity_ViewBinding(final InTripActivity target, View source) {
        this.target = target;

        View view;
        target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
        target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
        target.map1 = Utils.findRequiredViewAsType(source, R.id.map1, "field 'map1'", MapView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
        target.topRv = Utils.findRequiredViewAsType(source, R.id.top_rv, "field 'topRv'", RecyclerView.class);
        // Clickable views are first found as a plain View, then cast for the field. The uncast
        // reference is kept so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.down_btn1, "field 'downBtn1' and method 'onClick'");
        target.downBtn1 = Utils.castView(view, R.id.down_btn1, "field 'downBtn1'", LinearLayout.class);
        downBtn1View = view;
        // All four listeners forward to the same target.onClick, so the activity must tell the
        // buttons apart by the clicked view's id. The debouncing listener drops a click that
        // arrives too soon after one it handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.count_ck_btn, "field 'countCkBtn' and method 'onClick'");
        target.countCkBtn = Utils.castView(view, R.id.count_ck_btn, "field 'countCkBtn'", SuperTextView.class);
        countCkBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.orderCountTxt = Utils.findRequiredViewAsType(source, R.id.order_count_txt, "field 'orderCountTxt'", TextView.class);
        target.newOrderCountView = Utils.findRequiredViewAsType(source, R.id.new_order_count_view, "field 'newOrderCountView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.yuyue_ck_btn, "field 'yuyueCkBtn' and method 'onClick'");
        target.yuyueCkBtn = Utils.castView(view, R.id.yuyue_ck_btn, "field 'yuyueCkBtn'", SuperTextView.class);
        yuyueCkBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.yuyueCountTxt = Utils.findRequiredViewAsType(source, R.id.yuyue_count_txt, "field 'yuyueCountTxt'", TextView.class);
        // yuyueTimeTxt is bound as CountDownChronometer, so the layout must declare that class for
        // this id or binding fails.
        target.yuyueTimeTxt = Utils.findRequiredViewAsType(source, R.id.yuyue_time_txt, "field 'yuyueTimeTxt'", CountDownChronometer.class);
        target.yuyueView = Utils.findRequiredViewAsType(source, R.id.yuyue_view, "field 'yuyueView'", LinearLayout.class);
        target.newOrderTipView = Utils.findRequiredViewAsType(source, R.id.new_order_tip_view, "field 'newOrderTipView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.voice_btn, "field 'voiceBtn' and method 'onClick'");
        target.voiceBtn = Utils.castView(view, R.id.voice_btn, "field 'voiceBtn'", LinearLayout.class);
        voiceBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.startTxt = Utils.findRequiredViewAsType(source, R.id.start_txt, "field 'startTxt'", TextView.class);
        target.endTxt = Utils.findRequiredViewAsType(source, R.id.end_txt, "field 'endTxt'", TextView.class);
        target.orderView = Utils.findRequiredViewAsType(source, R.id.order_view, "field 'orderView'", LinearLayout.class);
        target.ckCount = Utils.findRequiredViewAsType(source, R.id.ck_count, "field 'ckCount'", TextView.class);
        target.xlCount = Utils.findRequiredViewAsType(source, R.id.xl_count, "field 'xlCount'", TextView.class);
        target.yuTimeTxt = Utils.findRequiredViewAsType(source, R.id.yu_time_txt, "field 'yuTimeTxt'", TextView.class);
        target.yuView = Utils.findRequiredViewAsType(source, R.id.yu_view, "field 'yuView'", LinearLayout.class);
        target.newOrderView = Utils.findRequiredViewAsType(source, R.id.new_order_view, "field 'newOrderView'", LinearLayout.class);
        target.downView = Utils.findRequiredViewAsType(source, R.id.down_view, "field 'downView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled first. A second unbind call then
        // hits the guard below and throws instead of running twice.
        InTripActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field releases the views from the activity. Any activity code that
        // reads them after unbind will get null.
        target.backView = null;
        target.rightBtn = null;
        target.titleTxt = null;
        target.topView = null;
        target.map1 = null;
        target.rootView = null;
        target.topRv = null;
        target.downBtn1 = null;
        target.countCkBtn = null;
        target.orderCountTxt = null;
        target.newOrderCountView = null;
        target.yuyueCkBtn = null;
        target.yuyueCountTxt = null;
        target.yuyueTimeTxt = null;
        target.yuyueView = null;
        target.newOrderTipView = null;
        target.voiceBtn = null;
        target.startTxt = null;
        target.endTxt = null;
        target.orderView = null;
        target.ckCount = null;
        target.xlCount = null;
        target.yuTimeTxt = null;
        target.yuView = null;
        target.newOrderView = null;
        target.downView = null;

        // Each listener is an anonymous class that captures target, so removing it stops the view
        // from keeping the activity reachable.
        downBtn1View.setOnClickListener(null);
        downBtn1View = null;
        countCkBtnView.setOnClickListener(null);
        countCkBtnView = null;
        yuyueCkBtnView.setOnClickListener(null);
        yuyueCkBtnView = null;
        voiceBtnView.setOnClickListener(null);
        voiceBtnView = null;
    }
}
