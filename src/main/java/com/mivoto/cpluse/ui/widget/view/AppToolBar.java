/*
 * Inflates the toolbar layout into itself and reads the title and right icon from the ItemView XML
 * attributes once, in the constructor. After that, the setters act directly on the three child
 * views, and click handling is left to callers through the two listener setters.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivoto.cpluse.R;

/**
 * Title bar of a screen: a left (back) icon, a centred title and an optional right icon.
 * XML: lineTitle = title, rightIcon = right icon (without it the right icon stays hidden).
 */
public class AppToolBar extends RelativeLayout {
    ImageView ivLeft;
    TextView txtTitle;
    ImageView ivRight;

    public AppToolBar(Context context) {
        this(context, null);
    }

    public AppToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view, so the findViewById calls below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.widget_apptoolbar, this);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        // With the one-argument constructor, attrs is null and every attribute reads as its
        // default: no title text and no right icon.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        txtTitle.setText(a.getString(R.styleable.ItemView_lineTitle));
        // A value of 0 means rightIcon was not set; the right icon then keeps the visibility the
        // layout gives it until setIvRightVisibe changes it.
        int right = a.getResourceId(R.styleable.ItemView_rightIcon, 0);
        if (right != 0) {
            ivRight.setImageResource(right);
            ivRight.setVisibility(VISIBLE);
        }
        // Recycled only after both attributes have been read.
        a.recycle();
    }

    public void setOnLeftIconClickEvent(View.OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public void setOnRightIconClickEvent(View.OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }

    public void setIvRightVisibe(int visibility) {
        ivRight.setVisibility(visibility);
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    public void setTitleColor(int color) {
        txtTitle.setTextColor(color);
    }
}
