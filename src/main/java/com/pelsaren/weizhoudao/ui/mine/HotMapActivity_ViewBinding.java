/*
 * Looks up HotMapActivity's six annotated views, including the MapView, and stores them in its
 * fields. unbind clears them and throws if the binding was already cleared.
 */
package com.pelsaren.weizhoudao.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.pelsaren.weizhoudao.R;

public class HotMapActivity_ViewBinding implements Unbinder {
  private HotMapActivity target;

  public HotMapActivity_ViewBinding(HotMapActivity target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    // Fails at bind time if the layout's map view is missing or is not an AMap MapView, naming the
    // field in the error.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextView.class);
  }

  @Override
  public void unbind() {
    HotMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind hits the check above instead of clearing twice.
    this.target = null;

    target.titleTxt = null;
    target.topView = null;
    target.rootView = null;
    target.map = null;
    target.txt1 = null;
    target.txt2 = null;
  }
}
