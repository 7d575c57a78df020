/*
 * A message dialog that forwards its two buttons to ok and cancel on the caller's listener.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.app.Activity;

import com.mivoto.cpluse.R;

/**
 * Asks whether to go on with a workout that ended unexpectedly (the system may have stopped the app
 * to save power).
 */
public class HaodianBaohuSetDialog extends MessageDialog {
    public interface OnItemClick {
        void ok();

        void cancel();
    }

    public HaodianBaohuSetDialog(Activity activity, OnItemClick onItemClick) {
        // The method references are bound here, so a null listener throws NullPointerException at
        // construction.
        super(activity, 0, R.string.widget_haodian_tip, onItemClick::ok, onItemClick::cancel);
    }
}
