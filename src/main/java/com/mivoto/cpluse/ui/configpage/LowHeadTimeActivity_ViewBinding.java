/*
 * Binds the toolbar and the interval row of the low-head screen into LowHeadTimeActivity and makes
 * the finish button call onViewClicked through a debouncing listener. unbind clears these and may
 * run only once.
 */
package com.mivoto.cpluse.ui.configpage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.mypage.main.view.SetLineItemView;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;

public class LowHeadTimeActivity_ViewBinding implements Unbinder {
    private LowHeadTimeActivity target;

    /**
     * Held so unbind can remove the listener; the finish button itself is not a field of the
     * activity.
     */
    private View finishButton;

    public LowHeadTimeActivity_ViewBinding(final LowHeadTimeActivity target, View context) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(context, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
        target.lowheadTimeItemView = Utils.findRequiredViewAsType(context, R.id.lowheadTimeItemView, "field 'lowheadTimeItemView'", SetLineItemView.class);
        View view;
        view = Utils.findRequiredView(context, R.id.txtFinish, "method 'onViewClicked'");
        finishButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Clearing the target before the fields makes a repeated call fail with IllegalStateException
     * instead of touching a released activity.
     */
    @Override
    public void unbind() {
        LowHeadTimeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.lowheadTimeItemView = null;

        finishButton.setOnClickListener(null);
        finishButton = null;
    }
}
