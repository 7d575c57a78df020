/*
 * Wires a GlassShareActivity to the views under a source view, following ButterKnife's convention
 * of a class named after its target with the _ViewBinding suffix. The constructor fills the
 * activity's six view fields and attaches a click handler to the share text. unbind reverses both
 * steps and may run only once.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;

public class GlassShareActivity_ViewBinding implements Unbinder {
    private GlassShareActivity target;

    /**
     * Kept only so that unbind can detach the listener. The share text view itself is not stored
     * on the activity.
     */
    private View txtShareView;

    public GlassShareActivity_ViewBinding(final GlassShareActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the quoted field when the id is missing
        // or has the wrong type, so the layout must contain every one of these ids.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
        target.txtJuliJIn = Utils.findRequiredViewAsType(source, R.id.txtJuliJIn, "field 'txtJuliJIn'", TextView.class);
        target.txtDiTou = Utils.findRequiredViewAsType(source, R.id.txtDiTou, "field 'txtDiTou'", TextView.class);
        target.txtLowLight = Utils.findRequiredViewAsType(source, R.id.txtLowLight, "field 'txtLowLight'", TextView.class);
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.rlShare, "field 'rlShare'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.txtShare, "method 'onViewClicked'");
        txtShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GlassShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target before the fields makes a second unbind throw above, instead of
        // nulling everything twice.
        this.target = null;

        target.toolbar = null;
        target.txtDate = null;
        target.txtJuliJIn = null;
        target.txtDiTou = null;
        target.txtLowLight = null;
        target.rlShare = null;

        txtShareView.setOnClickListener(null);
        txtShareView = null;
    }
}
