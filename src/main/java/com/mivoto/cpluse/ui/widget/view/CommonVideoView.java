/*
 * A VideoView that ignores the video's own size when measuring.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Background video of the login screen: it fills the space it is given instead of keeping the
 * video's aspect ratio.
 */
public class CommonVideoView extends VideoView {
    public CommonVideoView(Context context) {
        this(context, null);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) returns the offered size for EXACTLY and AT_MOST specs and 0 for
        // UNSPECIFIED, so the view takes all offered space and the video is stretched rather than
        // letterboxed.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
