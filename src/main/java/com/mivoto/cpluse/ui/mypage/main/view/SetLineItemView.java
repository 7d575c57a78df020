/*
 * Adds to LineItemView a setter for the row's value text.
 */
package com.mivoto.cpluse.ui.mypage.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mivoto.cpluse.ui.configpage.main.view.LineItemView;

/**
 * A settings row whose value (a time, a duration) is shown on the right and changed by tapping it.
 */
public class SetLineItemView extends LineItemView {
    public SetLineItemView(Context context) {
        // Delegates with no attributes, for rows created in code.
        this(context, null);
    }

    public SetLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Writes the value through LineItemView's setTextStatus; callers pass it already formatted as
     * text.
     */
    public void setValue(String value) {
        setTextStatus(value);
    }
}
