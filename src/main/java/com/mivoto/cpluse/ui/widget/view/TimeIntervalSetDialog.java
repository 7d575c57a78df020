/*
 * TimeGapSetDialog with a five-minute step.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;

/**
 * Picks a duration in minutes in steps of 5, up to 240 (the eye-rest reminder's interval).
 */
public class TimeIntervalSetDialog extends TimeGapSetDialog {
    public TimeIntervalSetDialog(Context context, int value, String title, OnSelectItemValue onSelectItemValue) {
        // 48 entries of 5 minutes each: 5, 10, ... up to 240.
        super(context, value, title, onSelectItemValue, 5, 48);
    }
}
