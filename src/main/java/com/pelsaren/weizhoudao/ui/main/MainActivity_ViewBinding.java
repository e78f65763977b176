/*
 * Binds MainActivity's views and click handling. The constructor looks up each required view in
 * the source hierarchy and stores it in the activity's fields. It routes clicks on the mine, order
 * and location buttons to the activity's single onClick. The three clicked views are also kept
 * here so unbind can detach their listeners, and unbind then nulls the activity fields; it may run
 * only once per binding.
 */
package com.pelsaren.weizhoudao.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.pelsaren.weizhoudao.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can remove the listener; the order and location views are held for the
   * same reason.
   */
  private View mineBtnView;

  private View orderBtnView;

  private View locationBtnView;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, naming the field and method in the message, so
    // a layout change fails at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.mine_btn, "field 'mineBtn' and method 'onClick'");
    target.mineBtn = Utils.castView(view, R.id.mine_btn, "field 'mineBtn'", LinearLayout.class);
    mineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.orderCountTxt = Utils.findRequiredViewAsType(source, R.id.order_count_txt, "field 'orderCountTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_btn, "field 'orderBtn' and method 'onClick'");
    target.orderBtn = Utils.castView(view, R.id.order_btn, "field 'orderBtn'", LinearLayout.class);
    orderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    // The location button is wired for clicks only; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.location_btn, "method 'onClick'");
    locationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineBtn = null;
    target.orderCountTxt = null;
    target.orderBtn = null;
    target.topView = null;
    target.map = null;
    target.rootView = null;

    // Listeners are cleared because each anonymous listener holds the activity.
    mineBtnView.setOnClickListener(null);
    mineBtnView = null;
    orderBtnView.setOnClickListener(null);
    orderBtnView = null;
    locationBtnView.setOnClickListener(null);
    locationBtnView = null;
  }
}
