/*
 * A MessageDialog whose OK only closes it, and whose relabelled Cancel stores the do-not-remind
 * flag.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.app.Activity;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.utils.AppArgs;

/**
 * Tips for a watch that does not connect. "Don't remind me again" sets "notlinkquestion", which
 * the device page checks before showing it.
 */
public class QuestionDialog extends MessageDialog {
    public QuestionDialog(Activity activity) {
        super(activity, R.string.widget_question_title, R.string.widget_question_tip, () -> {
        }, () -> AppArgs.getInstance(activity).setBoolean("notlinkquestion", true));
        btnCancel.setText(R.string.widget_no_remind);
    }
}
