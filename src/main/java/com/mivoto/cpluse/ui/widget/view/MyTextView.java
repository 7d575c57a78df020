/*
 * TextView that takes the shared number font when it is built.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivoto.cpluse.app.MyApplication;

/**
 * TextView for figures: it uses the app's number font (MyApplication.primaryTypeface, loaded by
 * MainActivity) once that is loaded.
 */
public class MyTextView extends TextView {
    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a non-null font is applied; views created before it is loaded keep the default
        // typeface and are not updated later.
        if (MyApplication.primaryTypeface != null) setTypeface(MyApplication.primaryTypeface);
    }
}
