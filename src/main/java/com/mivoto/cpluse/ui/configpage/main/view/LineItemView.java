/*
 * Inflates widget_line_item into itself and fills the title once from the lineTitle attribute. It
 * keeps the status view so callers can change its text at any later time.
 */
package com.mivoto.cpluse.ui.configpage.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivoto.cpluse.R;

/**
 * One row of a settings list: a label (XML lineTitle), a status text and an arrow; a tap on the row
 * goes to the item listener.
 */
public class LineItemView extends RelativeLayout {
    public interface OnClickItemListener {
        void onClick();
    }

    TextView txtStatus;

    public LineItemView(Context context) {
        // With no attributes, obtainStyledAttributes yields defaults, so the title comes out
        // empty.
        this(context, null);
    }

    public LineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_line_item, this);
        txtStatus = (TextView) findViewById(R.id.txtStatus);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        ((TextView) findViewById(R.id.txtTitle)).setText(a.getString(R.styleable.ItemView_lineTitle));
        // The TypedArray goes back to the pool once the title is read and must not be used after
        // this.
        a.recycle();
    }

    public void setOnItemClick(OnClickItemListener listener) {
        // Sets the row's own click listener, replacing any earlier one; the clicked view is not
        // passed on to the listener.
        setOnClickListener(v -> listener.onClick());
    }

    public void setTextStatus(String status) {
        txtStatus.setText(status);
    }
}
