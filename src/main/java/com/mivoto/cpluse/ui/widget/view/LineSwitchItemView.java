/*
 * Inflates a row holding a title from XML and a SwitchCompat, and reports only clicks on the
 * switch.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivoto.cpluse.R;

/**
 * A settings row with a label (XML lineTitle) and a switch. Only a tap by the user reports the new
 * state; setChecked does not, so a caller can turn the switch back.
 */
public class LineSwitchItemView extends RelativeLayout {
    public interface OnCheckItemClick {
        void onCheck(boolean checked);
    }

    SwitchCompat switchItem;

    public LineSwitchItemView(Context context) {
        this(context, null);
    }

    public LineSwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_line_switch, this);
        switchItem = (SwitchCompat) findViewById(R.id.switchItem);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        ((TextView) findViewById(R.id.txtTitle)).setText(a.getString(R.styleable.ItemView_lineTitle));
        a.recycle();
    }

    public void setChecked(boolean checked) {
        switchItem.setChecked(checked);
    }

    public void setOnCheckItemClick(OnCheckItemClick listener) {
        // This is a click listener, not a checked-change one: the switch has already toggled when
        // it fires, so isChecked gives the new state, and setChecked triggers nothing. Each call
        // replaces the previous listener.
        switchItem.setOnClickListener(v -> listener.onCheck(switchItem.isChecked()));
    }
}
