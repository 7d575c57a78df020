/*
 * A ListView that measures itself to the full combined height of its rows instead of a bounded,
 * scrolling height.
 */
package com.mivoto.cpluse.ui.configpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SquareListView extends ListView {


    public SquareListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size that fits the MeasureSpec size bits; with
        // AT_MOST, the list grows to fit every row.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
