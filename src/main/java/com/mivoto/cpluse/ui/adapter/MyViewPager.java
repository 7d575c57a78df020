/*
 * Adds no behaviour to ViewPager; it only provides the constructor the layout inflater uses with
 * XML attributes.
 */
package com.mivoto.cpluse.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The home page's pager of feature pages.
 */
public class MyViewPager extends ViewPager {
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
