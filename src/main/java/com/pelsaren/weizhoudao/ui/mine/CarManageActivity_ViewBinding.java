/*
 * Looks up CarManageActivity's five annotated views in the given hierarchy and stores them in its
 * fields. unbind nulls them again and throws if called a second time.
 */
package com.pelsaren.weizhoudao.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaren.weizhoudao.R;

public class CarManageActivity_ViewBinding implements Unbinder {
  private CarManageActivity target;

  public CarManageActivity_ViewBinding(CarManageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named class, naming the
    // field in the message.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.listRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'listRecyclerView'", RecyclerView.class);
    target.datasView = Utils.findRequiredViewAsType(source, R.id.datas_view, "field 'datasView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CarManageActivity target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.topView = null;
    target.rootView = null;
    target.listRecyclerView = null;
    target.datasView = null;
  }
}
