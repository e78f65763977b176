// Stand-in for the FlowLayout library: supplies one view per item to a TagFlowLayout.
// (It deliberately has no getContext(): callers' anonymous subclasses reach their enclosing
// adapter's getContext().)
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> tagDatas;

    /** A null list counts as empty. */
    public TagAdapter(List<T> datas) {
        this.tagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
