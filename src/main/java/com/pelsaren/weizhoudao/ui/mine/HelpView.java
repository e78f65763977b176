/*
 * Receives help data or an error text from HelpPresenter, and ServiceActivity implements it.
 */
package com.pelsaren.weizhoudao.ui.mine;

import com.pelsaren.weizhoudao.bean.HelpBean;
import com.pelsaren.weizhoudao.ui.base.LoadingView;

public interface HelpView extends LoadingView {
    void showHelp(HelpBean data);

    void showError(String msg);
}
