/*
 * Connects the fragment's view fields to the views in its inflated layout and clears them again.
 * ButterKnife.bind finds this class by the fragment's name and runs the constructor, which looks
 * up each field's view by id. The fragment keeps the returned Unbinder and calls unbind in
 * onDestroyView, which nulls the same fields and allows only one call.
 */
package com.mivoto.cpluse.ui.homepage.sport.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

public class ExerciseThirdFragment_ViewBinding implements Unbinder {
    private ExerciseThirdFragment target;

    /**
     * Each lookup is required, so an id absent from the layout or a view of another type makes
     * binding throw before the fragment's viewReady flag is set.
     */
    public ExerciseThirdFragment_ViewBinding(ExerciseThirdFragment target, View source) {
        this.target = target;

        target.txtSpeed = Utils.findRequiredViewAsType(source, R.id.txtSpeed, "field 'txtSpeed'", TextView.class);
        target.txtPsSpeed = Utils.findRequiredViewAsType(source, R.id.txtPsSpeed, "field 'txtPsSpeed'", TextView.class);
        target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", TextView.class);
        target.txtStep = Utils.findRequiredViewAsType(source, R.id.txtStep, "field 'txtStep'", TextView.class);
        target.txtAvgHeart = Utils.findRequiredViewAsType(source, R.id.txtAvgHeart, "field 'txtAvgHeart'", TextView.class);
        target.txtHighHeart = Utils.findRequiredViewAsType(source, R.id.txtHighHeart, "field 'txtHighHeart'", TextView.class);
        target.txtLowHeart = Utils.findRequiredViewAsType(source, R.id.txtLowHeart, "field 'txtLowHeart'", TextView.class);
        target.txtCalo = Utils.findRequiredViewAsType(source, R.id.txtCalo, "field 'txtCalo'", TextView.class);
        target.txtBuPin = Utils.findRequiredViewAsType(source, R.id.txtBuPin, "field 'txtBuPin'", TextView.class);
        target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
        target.rlStepModule = Utils.findRequiredViewAsType(source, R.id.rlStepModule, "field 'rlStepModule'", RelativeLayout.class);
        target.rlPsModule = Utils.findRequiredViewAsType(source, R.id.rlPsModule, "field 'rlPsModule'", RelativeLayout.class);
        target.rlSpeed = Utils.findRequiredViewAsType(source, R.id.rlSpeed, "field 'rlSpeed'", RelativeLayout.class);
        target.rlDistanceModule = Utils.findRequiredViewAsType(source, R.id.rlDistanceModule, "field 'rlDistanceModule'", RelativeLayout.class);
        target.rlHeartModule = Utils.findRequiredViewAsType(source, R.id.rlHeartModule, "field 'rlHeartModule'", RelativeLayout.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    }

    @Override
    public void unbind() {
        ExerciseThirdFragment target = this.target;
        // A second unbind on the same instance fails here; a fresh binding exists only after the
        // next onCreateView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped first so that this binding holds no reference to the fragment after unbinding.
        this.target = null;

        target.txtSpeed = null;
        target.txtPsSpeed = null;
        target.txtDuration = null;
        target.txtStep = null;
        target.txtAvgHeart = null;
        target.txtHighHeart = null;
        target.txtLowHeart = null;
        target.txtCalo = null;
        target.txtBuPin = null;
        target.txtDistance = null;
        target.rlStepModule = null;
        target.rlPsModule = null;
        target.rlSpeed = null;
        target.rlDistanceModule = null;
        target.rlHeartModule = null;
        target.scroll = null;
    }
}
