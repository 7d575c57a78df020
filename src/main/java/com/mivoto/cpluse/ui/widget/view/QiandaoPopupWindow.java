/*
 * Reuses the message dialog layout as a popup: it hides the title and the Cancel button, sets a
 * fixed message, and closes on OK.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivoto.cpluse.R;

/**
 * Tells the user the daily sign-in succeeded; OK or a tap outside closes it.
 */
public class QiandaoPopupWindow extends PopupWindow {
    public enum QianDaoType {
        STEP
    }

    public QiandaoPopupWindow(Activity activity, View parent, QianDaoType type) {
        // Full width, height wrapping the layout, and focusable (the last argument is true).
        super(LayoutInflater.from(activity).inflate(R.layout.widget_dialog_message, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        content.findViewById(R.id.txtTitle).setVisibility(View.GONE);
        content.findViewById(R.id.btnCancel).setVisibility(View.GONE);
        ((TextView) content.findViewById(R.id.txtMessage)).setText(R.string.widget_qiandao_ok);
        content.findViewById(R.id.btnOk).setOnClickListener(v -> dismiss());
        // A transparent background drawable together with outside touches lets a tap outside the
        // content dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }
}
