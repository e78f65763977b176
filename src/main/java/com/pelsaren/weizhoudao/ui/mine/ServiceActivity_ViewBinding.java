/*
 * Wires ServiceActivity's views and its service-button click from a root view, and undoes that
 * wiring on unbind. The constructor looks up each id and stores the view in the matching activity
 * field. unbind clears those fields and the listener, and it may run only once.
 */
package com.pelsaren.weizhoudao.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaren.weizhoudao.R;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  private View kfBtnView;

  @UiThread
  public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has a different type.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.serviceRv = Utils.findRequiredViewAsType(source, R.id.service_rv, "field 'serviceRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.kf_btn, "field 'kfBtn' and method 'onClick'");
    target.kfBtn = Utils.castView(view, R.id.kf_btn, "field 'kfBtn'", LinearLayout.class);
    // The button view is kept so unbind can remove its listener after the activity fields are
    // cleared.
    kfBtnView = view;
    // The debouncing listener drops rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.topView = null;
    target.rootView = null;
    target.serviceRv = null;
    target.kfBtn = null;

    kfBtnView.setOnClickListener(null);
    kfBtnView = null;
  }
}
