/*
 * The register popup shown with the reset texts; both choices still reach the given listener.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.app.Activity;
import android.view.View;

import com.mivoto.cpluse.R;

/**
 * Bottom sheet choosing how to reset the password: by phone (R.id.sex_man) or by e-mail
 * (R.id.sex_woman).
 */
public class ResetPwdPopupWindow extends RegisterxPopupWindow {
    public ResetPwdPopupWindow(Activity activity, View.OnClickListener listener) {
        // The ids stay R.id.sex_man and R.id.sex_woman, so a listener can use the same id check
        // for both popups.
        super(activity, listener, R.string.widget_reset_phone, R.string.widget_reset_email);
    }
}
