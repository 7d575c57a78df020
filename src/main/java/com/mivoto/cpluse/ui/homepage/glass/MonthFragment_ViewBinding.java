/*
 * Fills MonthFragment's chart and its four SportItemView fields from the inflated month layout,
 * and clears them on unbind. MonthFragment obtains it from ButterKnife.bind in onCreateView and
 * calls unbind in onDestroyView. monthTitle is absent here because the fragment finds it itself.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.SportItemView;

public class MonthFragment_ViewBinding implements Unbinder {
    private MonthFragment target;

    public MonthFragment_ViewBinding(MonthFragment target, View source) {
        this.target = target;

        // All five ids are required. A missing one makes the lookup throw IllegalStateException
        // naming the field, which fails onCreateView.
        target.detailStepChart = Utils.findRequiredViewAsType(source, R.id.detailStepChart, "field 'detailStepChart'", DetailGlassMonthChart.class);
        target.itemStep = Utils.findRequiredViewAsType(source, R.id.itemStep, "field 'itemStep'", SportItemView.class);
        target.itemCalo = Utils.findRequiredViewAsType(source, R.id.itemCalo, "field 'itemCalo'", SportItemView.class);
        target.sportTime = Utils.findRequiredViewAsType(source, R.id.sportTime, "field 'sportTime'", SportItemView.class);
        target.itemDistance = Utils.findRequiredViewAsType(source, R.id.itemDistance, "field 'itemDistance'", SportItemView.class);
    }

    @Override
    public void unbind() {
        MonthFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind throws, so each binding pairs with exactly one onDestroyView.
        this.target = null;

        target.detailStepChart = null;
        target.itemStep = null;
        target.itemCalo = null;
        target.sportTime = null;
        target.itemDistance = null;
    }
}
