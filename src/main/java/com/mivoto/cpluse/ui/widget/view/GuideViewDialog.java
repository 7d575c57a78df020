/*
 * A message dialog that forwards OK and cancel to the caller's listener.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;

import com.mivoto.cpluse.R;

/**
 * Offers the guide to the user's watch before it is shown.
 */
public class GuideViewDialog extends MessageDialog {
    public interface OnItemClickValue {
        void onOk();

        void onCancel();
    }

    public GuideViewDialog(Context context, OnItemClickValue onItemClickValue) {
        // The method references are bound here, so a null listener throws NullPointerException at
        // construction.
        super(context, 0, R.string.widget_guide_tip, onItemClickValue::onOk, onItemClickValue::onCancel);
    }
}
