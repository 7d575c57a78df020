/*
 * An abstract source of item views for a horizontal scroller: subclasses give the count and build
 * each view, while this base only keeps the context and the string list for them.
 */
package com.mivoto.cpluse.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Supplies the item views of a horizontal scroll view, one per entry of its list.
 */
public abstract class BaseHorizontalScrollViewAdapter {
    protected Context context;
    protected List<String> datas;

    public BaseHorizontalScrollViewAdapter(Context context, List<String> datas) {
        this.context = context;
        this.datas = datas;
    }

    public abstract int getCount();

    public abstract View getView(int position, View convertView, ViewGroup parent);
}
