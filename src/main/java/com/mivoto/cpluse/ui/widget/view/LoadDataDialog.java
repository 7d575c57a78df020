/*
 * A loading dialog on the shared loading layout with a tip line. The constructor and setTextTip
 * share one mapping from known keys to string resources; any other text is shown as it is.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.mivoto.cpluse.R;

/**
 * A spinner with what is being waited for. The tip is a key ("login", "author", "loadData",
 * "save", "saveData") shown as its text; any other tip is shown as it is.
 */
public class LoadDataDialog extends Dialog {
    private final TextView txtTip;

    public LoadDataDialog(Context context, String tip) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_dialog_loading);
        txtTip = (TextView) findViewById(R.id.txtTip);
        setTextTip(tip);
    }

    public void setTextTip(String tip) {
        // Switching on a String throws NullPointerException for a null tip.
        switch (tip) {
            case "login":
                txtTip.setText(R.string.widget_logining);
                break;
            case "author":
                txtTip.setText(R.string.widget_authoring);
                break;
            case "loadData":
                txtTip.setText(R.string.widget_loading);
                break;
            case "save":
            // Both keys show the same saving text.
            case "saveData":
                txtTip.setText(R.string.widget_saving);
                break;
            default:
                txtTip.setText(tip);
        }
    }
}
