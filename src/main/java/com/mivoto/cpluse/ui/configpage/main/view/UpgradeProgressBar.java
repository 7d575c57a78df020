/*
 * Passing progressBarStyleHorizontal as the default style makes the bar horizontal even when the
 * XML sets no style; only this XML constructor exists.
 */
package com.mivoto.cpluse.ui.configpage.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The firmware upgrade's horizontal progress bar.
 */
public class UpgradeProgressBar extends ProgressBar {
    public UpgradeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
