/*
 * Connects MyTripActivity's view fields to the views with matching ids in source, and sends clicks
 * on the three tab buttons and the month button to its onClick. The constructor must run before
 * the activity touches any bound field. unbind undoes every field assignment and listener, after
 * which those fields are null and nothing that reads them may run.
 */
package com.pelsaren.weizhoudao.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pelsaren.weizhoudao.R;

public class MyTripActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call and throw.
   */
  private MyTripActivity target;

  /**
   * Kept so unbind can detach the listeners; the three tab buttons have no field on the activity,
   * so these references are the only handles on them.
   */
  private View monthBtnView;

  private View dcxBtnView;

  private View jxzBtnView;

  private View ywcBtnView;

  public MyTripActivity_ViewBinding(final MyTripActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.dcxTxt = Utils.findRequiredViewAsType(source, R.id.dcx_txt, "field 'dcxTxt'", TextView.class);
    target.dcxLine = Utils.findRequiredView(source, R.id.dcx_line, "field 'dcxLine'");
    target.jxzTxt = Utils.findRequiredViewAsType(source, R.id.jxz_txt, "field 'jxzTxt'", TextView.class);
    target.jxzLine = Utils.findRequiredView(source, R.id.jxz_line, "field 'jxzLine'");
    target.ywcTxt = Utils.findRequiredViewAsType(source, R.id.ywc_txt, "field 'ywcTxt'", TextView.class);
    target.countTxt = Utils.findRequiredViewAsType(source, R.id.count_txt, "field 'countTxt'", TextView.class);
    // month_btn is both a bound field and a click source, so the view is looked up once, cast for
    // the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.month_btn, "field 'monthBtn' and method 'onClick'");
    target.monthBtn = Utils.castView(view, R.id.month_btn, "field 'monthBtn'", TextView.class);
    monthBtnView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after another, so a quick
    // double tap triggers one onClick, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ywcLine = Utils.findRequiredView(source, R.id.ywc_line, "field 'ywcLine'");
    target.listRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'listRecyclerView'", RecyclerView.class);
    target.datasView = Utils.findRequiredViewAsType(source, R.id.datas_view, "field 'datasView'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.month_view, "field 'monthView'", RelativeLayout.class);
    // The tab buttons are looked up for their listeners alone; their highlight is drawn through
    // the separate text and line views bound above.
    view = Utils.findRequiredView(source, R.id.dcx_btn, "method 'onClick'");
    dcxBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jxz_btn, "method 'onClick'");
    jxzBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ywc_btn, "method 'onClick'");
    ywcBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyTripActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.topView = null;
    target.dcxTxt = null;
    target.dcxLine = null;
    target.jxzTxt = null;
    target.jxzLine = null;
    target.ywcTxt = null;
    target.countTxt = null;
    target.monthBtn = null;
    target.ywcLine = null;
    target.listRecyclerView = null;
    target.datasView = null;
    target.refreshLayout = null;
    target.rootView = null;
    target.monthView = null;

    // Listeners are removed so the views stop reaching the activity through target.
    monthBtnView.setOnClickListener(null);
    monthBtnView = null;
    dcxBtnView.setOnClickListener(null);
    dcxBtnView = null;
    jxzBtnView.setOnClickListener(null);
    jxzBtnView = null;
    ywcBtnView.setOnClickListener(null);
    ywcBtnView = null;
  }
}
