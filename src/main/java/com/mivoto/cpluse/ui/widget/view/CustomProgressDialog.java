/*
 * A static holder for one loading dialog built from the shared loading layout. show always
 * dismisses the held dialog before creating and showing a new one, so at most one is referenced.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.mivoto.cpluse.R;

/**
 * The one waiting spinner of the app: show() replaces any spinner still open, dissmiss() closes it.
 */
public class CustomProgressDialog extends Dialog {
    /**
     * Null when no spinner is held; dissmiss leaves it null even if the dialog was already closed.
     */
    private static CustomProgressDialog dialog;

    private CustomProgressDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_dialog_loading);
        // When cancelable is false, Back does not close the spinner.
        setCancelable(cancelable);
    }

    public static void show(Context context, boolean cancelable) {
        dissmiss();
        dialog = new CustomProgressDialog(context, cancelable);
        dialog.show();
    }

    public static void dissmiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
