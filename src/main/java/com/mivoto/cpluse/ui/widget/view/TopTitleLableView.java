/*
 * Inflates a title bar into itself, sets the title from an XML attribute, and wires the back icon
 * and the finish text. The getters let screens restyle the parts or handle them differently.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivoto.cpluse.R;

/**
 * Page title with a back icon that closes the hosting activity and an optional "finish" text on the
 * right. XML: lineTitle = title.
 */
public class TopTitleLableView extends LinearLayout {
    public interface OnFinishListener {
        void onFinishClick();
    }

    View rlTitle;
    View ivBack;
    TextView txtTitle;
    TextView txtFinish;
    OnFinishListener onFinishListener;

    public TopTitleLableView(Context context) {
        this(context, null);
    }

    public TopTitleLableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates with this view as the parent, so the layout's views become children of this
        // LinearLayout and findViewById finds them.
        LayoutInflater.from(context).inflate(R.layout.widget_toptitle, this);
        rlTitle = findViewById(R.id.rlTitle);
        ivBack = findViewById(R.id.ivBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtFinish = (TextView) findViewById(R.id.txtFinish);
        // Reads lineTitle from the ItemView styleable; when the attribute is absent, the title is
        // set to null, which shows an empty title.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        txtTitle.setText(a.getString(R.styleable.ItemView_lineTitle));
        a.recycle();
        ivBack.setOnClickListener(v -> {
            // Back only finishes when the view's context is an Activity itself; in any other
            // context the tap does nothing.
            if (getContext() instanceof Activity) ((Activity) getContext()).finish();
        });
        txtFinish.setOnClickListener(v -> {
            // The listener is looked up at tap time, so it can be set after construction or
            // cleared with null.
            if (onFinishListener != null) onFinishListener.onFinishClick();
        });
    }

    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden finish text takes up no room.
     */
    public void setIsFinishVisiable(boolean visible) {
        txtFinish.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLabelTitleValue(String title) {
        txtTitle.setText(title);
    }

    /**
     * Exposes the back icon, so a screen can set its own click listener in place of the one that
     * finishes the activity.
     */
    public View getBackView() {
        return ivBack;
    }

    public View getTitleRl() {
        return rlTitle;
    }

    public TextView getTitleView() {
        return txtTitle;
    }
}
