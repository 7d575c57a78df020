/*
 * Binds a spinner row holder's label and container from its inflated row view, and clears them
 * again on unbind. The holder's constructor triggers this through ButterKnife.bind.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

public class GlassStaticActivity$MyAdapter$ViewviewHoldeChild_ViewBinding implements Unbinder {
    private GlassStaticActivity.MyAdapter.ViewviewHoldeChild target;

    public GlassStaticActivity$MyAdapter$ViewviewHoldeChild_ViewBinding(GlassStaticActivity.MyAdapter.ViewviewHoldeChild target,
            View source) {
        this.target = target;

        // Both ids must exist in item_custom. Otherwise the lookup throws IllegalStateException
        // naming the field.
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GlassStaticActivity.MyAdapter.ViewviewHoldeChild target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind finds target already null and throws.
        this.target = null;

        target.type = null;
        target.relativeLayout = null;
    }
}
