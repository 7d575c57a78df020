/*
 * A centred vertical error block inflated from its layout; its only behaviour is forwarding reload
 * clicks to the caller.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mivoto.cpluse.R;

/**
 * Shown in place of a page that failed to load: a message and a button that loads it again.
 */
public class LoadErrorView extends LinearLayout {
    View btnReload;

    public LoadErrorView(Context context) {
        this(context, null);
    }

    public LoadErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.widget_load_error, this);
        btnReload = findViewById(R.id.btnReload);
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnReLoadView(View.OnClickListener listener) {
        btnReload.setOnClickListener(listener);
    }
}
