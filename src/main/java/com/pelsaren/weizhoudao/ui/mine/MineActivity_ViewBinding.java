/*
 * Connects MineActivity's annotated fields to views found by id in the given root view, and sends
 * taps from eight views to MineActivity.onClick through debouncing listeners. The constructor
 * looks up each view as required, so a missing id or a wrong type fails at bind time with the
 * quoted field name in the message. Each clickable view is also kept in its own view field, so
 * unbind can remove its listener. unbind clears the activity's fields and listeners and may run
 * only once.
 */
package com.pelsaren.weizhoudao.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelsaren.weizhoudao.R;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which is how a second unbind is detected.
   */
  private MineActivity target;

  /**
   * These view fields keep the clickable views so unbind can remove their listeners.
   */
  private View viewCcBtn;

  private View viewHeadImg;

  private View viewOutLogingBtn;

  private View viewKfBtn;

  private View viewHotBtn;

  private View viewClglBtn;

  private View viewSwitchBtn;

  private View viewTripBtn;

  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view is not of the given class.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.pfTxt = Utils.findRequiredViewAsType(source, R.id.pf_txt, "field 'pfTxt'", TextView.class);
    target.noTxt = Utils.findRequiredViewAsType(source, R.id.no_txt, "field 'noTxt'", TextView.class);
    // Found and cast in two steps because the same view also gets a click listener and is kept in
    // viewCcBtn.
    view = Utils.findRequiredView(source, R.id.cc_btn, "field 'ccBtn' and method 'onClick'");
    target.ccBtn = Utils.castView(view, R.id.cc_btn, "field 'ccBtn'", SuperTextView.class);
    viewCcBtn = view;
    // The debouncing listener drops taps that arrive while an earlier tap is still being handled,
    // so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on, and MineActivity.onClick picks its action from the view's
        // id.
        target.onClick(v);
      }
    });
    target.sTimeTxt = Utils.findRequiredViewAsType(source, R.id.s_time_txt, "field 'sTimeTxt'", TextView.class);
    target.countDayTxt = Utils.findRequiredViewAsType(source, R.id.count_day_txt, "field 'countDayTxt'", TextView.class);
    target.ccTxt = Utils.findRequiredViewAsType(source, R.id.cc_txt, "field 'ccTxt'", TextView.class);
    target.ccNoTxt = Utils.findRequiredViewAsType(source, R.id.cc_no_txt, "field 'ccNoTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onClick'");
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", RoundedImageView.class);
    viewHeadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trip_btn, "field 'tripBtn' and method 'onClick'");
    target.tripBtn = Utils.castView(view, R.id.trip_btn, "field 'tripBtn'", TextView.class);
    viewTripBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.monthTripCount = Utils.findRequiredViewAsType(source, R.id.month_trip_count, "field 'monthTripCount'", TextView.class);
    target.weekTripCount = Utils.findRequiredViewAsType(source, R.id.week_trip_count, "field 'weekTripCount'", TextView.class);
    target.dayTripCount = Utils.findRequiredViewAsType(source, R.id.day_trip_count, "field 'dayTripCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clgl_btn, "field 'clglBtn' and method 'onClick'");
    target.clglBtn = Utils.castView(view, R.id.clgl_btn, "field 'clglBtn'", LinearLayout.class);
    viewClglBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_btn, "field 'hotBtn' and method 'onClick'");
    target.hotBtn = Utils.castView(view, R.id.hot_btn, "field 'hotBtn'", LinearLayout.class);
    viewHotBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kf_btn, "field 'kfBtn' and method 'onClick'");
    target.kfBtn = Utils.castView(view, R.id.kf_btn, "field 'kfBtn'", LinearLayout.class);
    viewKfBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.mySwitch = Utils.findRequiredViewAsType(source, R.id.my_switch, "field 'mySwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'onClick'");
    target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", LinearLayout.class);
    viewSwitchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // out_loging_btn has no field on the activity; only its listener is set, and the view is kept
    // here so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.out_loging_btn, "method 'onClick'");
    viewOutLogingBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field is cleared before the work runs; a second call sees null and
    // throws.
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.titleTxt = null;
    target.topView = null;
    target.nameTxt = null;
    target.pfTxt = null;
    target.noTxt = null;
    target.ccBtn = null;
    target.sTimeTxt = null;
    target.countDayTxt = null;
    target.ccTxt = null;
    target.ccNoTxt = null;
    target.headImg = null;
    target.tripBtn = null;
    target.monthTripCount = null;
    target.weekTripCount = null;
    target.dayTripCount = null;
    target.clglBtn = null;
    target.hotBtn = null;
    target.kfBtn = null;
    target.rootView = null;
    target.mySwitch = null;
    target.switchBtn = null;

    // Removing the listeners stops the views from holding listeners that reference the activity.
    viewCcBtn.setOnClickListener(null);
    viewCcBtn = null;
    viewHeadImg.setOnClickListener(null);
    viewHeadImg = null;
    viewTripBtn.setOnClickListener(null);
    viewTripBtn = null;
    viewClglBtn.setOnClickListener(null);
    viewClglBtn = null;
    viewHotBtn.setOnClickListener(null);
    viewHotBtn = null;
    viewKfBtn.setOnClickListener(null);
    viewKfBtn = null;
    viewSwitchBtn.setOnClickListener(null);
    viewSwitchBtn = null;
    viewOutLogingBtn.setOnClickListener(null);
    viewOutLogingBtn = null;
  }
}
