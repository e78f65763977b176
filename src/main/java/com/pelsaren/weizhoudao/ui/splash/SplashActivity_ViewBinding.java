/*
 * Binds SplashActivity's topView from the inflated layout and throws if the top_view id is missing
 * or has another type. unbind clears the field and may run only once; a second call throws
 * IllegalStateException.
 */
package com.pelsaren.weizhoudao.ui.splash;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaren.weizhoudao.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
  }
}
