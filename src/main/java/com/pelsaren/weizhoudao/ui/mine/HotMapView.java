/*
 * Callbacks for the hot-map screen, which receive parsed map data or a message on failure.
 */
package com.pelsaren.weizhoudao.ui.mine;

import com.pelsaren.weizhoudao.bean.HotMapBean;
import com.pelsaren.weizhoudao.ui.base.LoadingView;

public interface HotMapView extends LoadingView {
    void showHotMap(HotMapBean hotMapBean);

    void showError(String msg);
}
