/*
 * A vertical value block: the constructor inflates the value layout into itself and sets the label
 * and unit from XML once. Afterwards only the value and the label change, through the two setters.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivoto.cpluse.R;

/**
 * A figure of a workout: the value in large type with its unit, and a label below it.
 * XML: lineTitle = label, lineUnit = unit.
 */
public class ItemHistoryView extends LinearLayout {
    TextView txtValue;
    TextView txtUnit;
    TextView txtLabel;

    public ItemHistoryView(Context context) {
        this(context, null);
    }

    public ItemHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set before inflating so that the layout's children stack.
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_item_value, this);
        txtValue = (TextView) findViewById(R.id.txtValue);
        txtUnit = (TextView) findViewById(R.id.txtUnit);
        txtLabel = (TextView) findViewById(R.id.txtLabel);
        // attrs is null with the one-argument constructor; the label and unit then read as null
        // and show empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        txtLabel.setText(a.getString(R.styleable.ItemView_lineTitle));
        txtUnit.setText(a.getString(R.styleable.ItemView_lineUnit));
        a.recycle();
    }

    /**
     * Takes display text; the caller formats numbers.
     */
    public void setValue(String value) {
        txtValue.setText(value);
    }

    public void setTextLabel(String label) {
        txtLabel.setText(label);
    }
}
