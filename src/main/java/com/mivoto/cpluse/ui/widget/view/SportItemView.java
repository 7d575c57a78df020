/*
 * ItemHistoryView with a setter for its unit label.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A total of the step statistics (steps, distance, calories, time) whose unit changes with the
 * user's unit setting.
 */
public class SportItemView extends ItemHistoryView {
    public SportItemView(Context context) {
        this(context, null);
    }

    public SportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnitValue(String unit) {
        // txtUnit comes from ItemHistoryView; the text is shown exactly as given, and the value is
        // not converted.
        txtUnit.setText(unit);
    }
}
