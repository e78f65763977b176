/*
 * Binds six layout views of FinishTripActivity, including the MapView, to its fields, and throws
 * if any id is missing or has another type. unbind nulls them all and may run only once.
 */
package com.pelsaren.weizhoudao.ui.trip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.pelsaren.weizhoudao.R;

public class FinishTripActivity_ViewBinding implements Unbinder {
  private FinishTripActivity target;

  public FinishTripActivity_ViewBinding(FinishTripActivity target, View source) {
    this.target = target;

    // Each lookup checks the view's class against the field type, so changing an element's type in
    // the layout breaks binding at runtime.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FinishTripActivity target = this.target;
    // A second unbind throws IllegalStateException. The target reference is cleared before the
    // fields, so this binding cannot clear them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.rightBtn = null;
    target.titleTxt = null;
    target.topView = null;
    target.map = null;
    target.rootView = null;
  }
}
