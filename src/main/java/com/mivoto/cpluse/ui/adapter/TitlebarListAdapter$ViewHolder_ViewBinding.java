/*
 * Fills the three view fields of a TitlebarListAdapter.ViewHolder from a row view and clears them
 * again on unbind; ButterKnife.bind in that holder's constructor creates it.
 */
package com.mivoto.cpluse.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

public class TitlebarListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TitlebarListAdapter.ViewHolder target;

    public TitlebarListAdapter$ViewHolder_ViewBinding(TitlebarListAdapter.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, naming the field in the message.
        target.ivItem = Utils.findRequiredViewAsType(source, R.id.ivItem, "field 'ivItem'", ImageView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
        target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txtLabel, "field 'txtLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        TitlebarListAdapter.ViewHolder target = this.target;
        // A second unbind fails fast because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivItem = null;
        target.ivStatus = null;
        target.txtLabel = null;
    }
}
