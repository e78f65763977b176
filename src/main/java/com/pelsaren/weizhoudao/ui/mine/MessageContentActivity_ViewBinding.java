/*
 * Binds MessageContentActivity's WebView and title text from the given hierarchy, throwing if
 * either id is missing or of another type. unbind nulls both and may run only once.
 */
package com.pelsaren.weizhoudao.ui.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaren.weizhoudao.R;

public class MessageContentActivity_ViewBinding implements Unbinder {
  private MessageContentActivity target;

  public MessageContentActivity_ViewBinding(MessageContentActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageContentActivity target = this.target;
    // Throws on a second unbind, because the first already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titleTxt = null;
  }
}
