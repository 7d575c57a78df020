/*
 * ButterKnife binder that ButterKnife.bind(this) in SeekGmdActivity uses to fill the activity's
 * view fields and wire its clicks. The constructor looks up the toolbar, the value label and the
 * three preset images, and fails if any of them is missing. Preset clicks go to
 * onViewClicked(View), and the finish text goes to onViewClicked(). The clicked views are kept in
 * private fields so that unbind() can detach their listeners and clear the activity's references
 * exactly once.
 */
package com.mivoto.cpluse.ui.configpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;

public class SeekGmdActivity_ViewBinding implements Unbinder {
    private SeekGmdActivity target;

    public SeekGmdActivity_ViewBinding(SeekGmdActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
        target.txtValue = Utils.findRequiredViewAsType(source, R.id.txtValue, "field 'txtValue'", TextView.class);
        // One lookup serves both the field and the click listener; the description names both, so
        // an error for a missing view reports them together.
        view = Utils.findRequiredView(source, R.id.ivOne, "field 'ivOne' and method 'onViewClicked'");
        target.ivOne = Utils.castView(view, R.id.ivOne, "field 'ivOne'", ImageView.class);
        viewIvOne = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap runs the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTwo, "field 'ivTwo' and method 'onViewClicked'");
        target.ivTwo = Utils.castView(view, R.id.ivTwo, "field 'ivTwo'", ImageView.class);
        viewIvTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivThree, "field 'ivThree' and method 'onViewClicked'");
        target.ivThree = Utils.castView(view, R.id.ivThree, "field 'ivThree'", ImageView.class);
        viewIvThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The finish view has no field on the activity; only its listener is kept, reached through
        // viewTxtFinish.
        view = Utils.findRequiredView(source, R.id.txtFinish, "method 'onViewClicked'");
        viewTxtFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    private View viewIvOne;

    private View viewIvTwo;

    private View viewIvThree;

    private View viewTxtFinish;

    @Override
    public void unbind() {
        SeekGmdActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.txtValue = null;
        target.ivOne = null;
        target.ivTwo = null;
        target.ivThree = null;

        // Removing the listeners means the views no longer hold a path back to the activity
        // through target.
        viewIvOne.setOnClickListener(null);
        viewIvOne = null;
        viewIvTwo.setOnClickListener(null);
        viewIvTwo = null;
        viewIvThree.setOnClickListener(null);
        viewIvThree = null;
        viewTxtFinish.setOnClickListener(null);
        viewTxtFinish = null;
    }
}
