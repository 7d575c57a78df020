/*
 * Fills the two-choice popup layout with two labels and sends both taps to one listener. The
 * listener receives the clicked view, so it can tell the two choices apart by id.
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
 * Bottom sheet choosing how to register: by phone (R.id.sex_man) or by e-mail (R.id.sex_woman).
 * Both go to the listener; Cancel or a tap outside closes it.
 */
public class RegisterxPopupWindow extends PopupWindow {
    public RegisterxPopupWindow(Activity activity, View.OnClickListener listener) {
        this(activity, listener, R.string.widget_register_phone, R.string.widget_register_email);
    }

    /**
     * Package-level constructor that takes the two labels, so ResetPwdPopupWindow can reuse the
     * same popup with other texts.
     */
    RegisterxPopupWindow(Activity activity, View.OnClickListener listener, int phoneText, int emailText) {
        super(LayoutInflater.from(activity).inflate(R.layout.widget_popup_choose, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        TextView phone = (TextView) content.findViewById(R.id.sex_man);
        TextView email = (TextView) content.findViewById(R.id.sex_woman);
        phone.setText(phoneText);
        email.setText(emailText);
        // The two choices do not dismiss the popup themselves; here only Cancel or a tap outside
        // closes it.
        phone.setOnClickListener(listener);
        email.setOnClickListener(listener);
        content.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        // Transparent background with outside touches on, so a tap outside the content closes the
        // popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }
}
