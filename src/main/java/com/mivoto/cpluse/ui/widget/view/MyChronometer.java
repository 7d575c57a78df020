/*
 * Chronometer that switches to the shared number font when it is built.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import com.mivoto.cpluse.app.MyApplication;

/**
 * Workout time display in the app's number font; the sport screens write the elapsed time into it.
 */
public class MyChronometer extends Chronometer {
    public MyChronometer(Context context) {
        this(context, null);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The font is read once, at construction; a view inflated before primaryTypeface is set
        // keeps the default font.
        if (MyApplication.primaryTypeface != null) setTypeface(MyApplication.primaryTypeface);
    }
}
