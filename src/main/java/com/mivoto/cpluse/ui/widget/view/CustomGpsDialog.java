/*
 * Keeps one prompt dialog in a static field; dissmiss closes it if it is showing and always drops
 * the reference, so further calls do nothing.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.app.Dialog;

/**
 * The prompt to turn on location services, held while it shows; MainActivity closes it once
 * location is on.
 */
public class CustomGpsDialog {
    static Dialog dialog;

    public static void dissmiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
