/*
 * A full-width popup over pop_upgrade. The upgrade tap only runs the callback and leaves the
 * window open, so the caller decides when to dismiss it.
 */
package com.mivoto.cpluse.ui.configpage.main.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mivoto.cpluse.R;

/**
 * Offers a new firmware: "ok" runs the upgrade callback, "cancel" closes the window.
 */
public class UpgradePopupWindow extends PopupWindow {
    public interface OnUpgrade {
        void upgrade();
    }

    public UpgradePopupWindow(Activity activity, OnUpgrade onUpgrade) {
        // The last argument makes the window focusable, so it takes key events and the back key
        // closes it.
        super(View.inflate(activity, R.layout.pop_upgrade, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.txtUpgrade).setOnClickListener(v -> onUpgrade.upgrade());
        getContentView().findViewById(R.id.txtCancel).setOnClickListener(v -> dismiss());
    }
}
