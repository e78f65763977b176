/*
 * The view side of content loading, which receives the item or an error message.
 */
package com.pelsaren.weizhoudao.ui.mine;

import com.pelsaren.weizhoudao.bean.ContentBean;
import com.pelsaren.weizhoudao.ui.base.LoadingView;

public interface ContentView extends LoadingView {
    void showError(String msg);

    void showContent(ContentBean data);
}
