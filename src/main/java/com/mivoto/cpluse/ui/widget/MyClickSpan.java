/*
 * A span whose onClick forwards to the listener given at construction, with the link text drawn
 * without an underline.
 */
package com.mivoto.cpluse.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable run of text (a link to the terms or the privacy page) that hands the tap to a listener.
 */
public class MyClickSpan extends ClickableSpan {
    private final View.OnClickListener listener;

    public MyClickSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // super applies the link colour and an underline; clearing only the underline keeps the
        // colour.
        ds.setUnderlineText(false);
    }
}
