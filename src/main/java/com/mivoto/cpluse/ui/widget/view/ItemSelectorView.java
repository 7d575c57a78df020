/*
 * ItemHistoryView under a second name, with the same layout, attributes and setters.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A live figure on the workout screen (distance, time, pace, calories): value, unit and label.
 */
public class ItemSelectorView extends ItemHistoryView {
    public ItemSelectorView(Context context) {
        this(context, null);
    }

    public ItemSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
