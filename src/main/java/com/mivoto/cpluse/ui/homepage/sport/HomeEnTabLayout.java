/*
 * Only forwards to EnhanceTabLayout, so it behaves exactly like it.
 */
package com.mivoto.cpluse.ui.homepage.sport;

import android.content.Context;
import android.util.AttributeSet;

import com.mivoto.cpluse.ui.widget.view.EnhanceTabLayout;

/**
 * The sport tab's run / walk / ride tabs: the same title tabs as EnhanceTabLayout.
 */
public class HomeEnTabLayout extends EnhanceTabLayout {
    /**
     * The attribute-set constructor is the one that layout inflation calls.
     */
    public HomeEnTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
