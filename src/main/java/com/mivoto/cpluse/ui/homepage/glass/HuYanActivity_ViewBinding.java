/*
 * Connects HuYanActivity to its toolbar and two image views, and sends clicks on either image to
 * onViewClicked along with the clicked view. The constructor keeps its own references to the
 * clickable views so unbind can detach their listeners after clearing the activity's fields.
 * unbind works only once.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;

public class HuYanActivity_ViewBinding implements Unbinder {
    private HuYanActivity target;

    private View ivBoyView;

    private View ivOldView;

    public HuYanActivity_ViewBinding(final HuYanActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
        // The same view serves as both a field and a click source, so a single lookup feeds both
        // castView and the listener.
        view = Utils.findRequiredView(source, R.id.ivBoy, "field 'ivBoy' and method 'onViewClicked'");
        target.ivBoy = Utils.castView(view, R.id.ivBoy, "field 'ivBoy'", ImageView.class);
        ivBoyView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // fast double tap starts only one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivOld, "field 'ivOld' and method 'onViewClicked'");
        target.ivOld = Utils.castView(view, R.id.ivOld, "field 'ivOld'", ImageView.class);
        ivOldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        HuYanActivity target = this.target;
        // A second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ivBoy = null;
        target.ivOld = null;

        // Removing the listeners means the views no longer reach back to the activity through
        // them.
        ivBoyView.setOnClickListener(null);
        ivBoyView = null;
        ivOldView.setOnClickListener(null);
        ivOldView = null;
    }
}
