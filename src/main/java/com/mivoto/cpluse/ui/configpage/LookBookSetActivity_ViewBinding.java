/*
 * Binds the LookBook screen's views by id into the activity's fields and routes the finish button
 * to onViewClicked; ButterKnife.bind builds it in onCreate, and unbind reverses it. The switch is
 * looked up as right_img, and the three setting rows use the longsit ids, matching the
 * activity_longsit layout the activity inflates.
 */
package com.mivoto.cpluse.ui.configpage;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.mypage.main.view.SetLineItemView;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;

public class LookBookSetActivity_ViewBinding implements Unbinder {
    private LookBookSetActivity target;

    /**
     * Kept so unbind can detach the click listener installed below.
     */
    private View finishButton;

    /**
     * Each findRequiredViewAsType call fails with an exception naming the field from its
     * description string if the id is missing from the layout or the view has another type. A
     * layout mismatch therefore shows up at startup rather than later as a null field.
     */
    public LookBookSetActivity_ViewBinding(final LookBookSetActivity target, View context) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(context, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
        target.LookBookSwtich = Utils.findRequiredViewAsType(context, R.id.right_img, "field 'LookBookSwtich'", SwitchCompat.class);
        target.LookBookStartTimeItemView = Utils.findRequiredViewAsType(context, R.id.longsitStartTimeItemView, "field 'LookBookStartTimeItemView'", SetLineItemView.class);
        target.LookBookEndTimeItemView = Utils.findRequiredViewAsType(context, R.id.longsitEndTimeItemView, "field 'LookBookEndTimeItemView'", SetLineItemView.class);
        target.LookBookTimeItemView = Utils.findRequiredViewAsType(context, R.id.longsitTimeItemView, "field 'LookBookTimeItemView'", SetLineItemView.class);
        target.llRepat = Utils.findRequiredViewAsType(context, R.id.llRepat, "field 'llRepat'", LinearLayout.class);
        target.sun = Utils.findRequiredViewAsType(context, R.id.sun, "field 'sun'", TextView.class);
        target.mon = Utils.findRequiredViewAsType(context, R.id.mon, "field 'mon'", TextView.class);
        target.tue = Utils.findRequiredViewAsType(context, R.id.tue, "field 'tue'", TextView.class);
        target.Wed = Utils.findRequiredViewAsType(context, R.id.Wed, "field 'Wed'", TextView.class);
        target.Thu = Utils.findRequiredViewAsType(context, R.id.Thu, "field 'Thu'", TextView.class);
        target.Fri = Utils.findRequiredViewAsType(context, R.id.Fri, "field 'Fri'", TextView.class);
        target.Sat = Utils.findRequiredViewAsType(context, R.id.Sat, "field 'Sat'", TextView.class);
        target.centerTitle = Utils.findRequiredViewAsType(context, R.id.centerTitle, "field 'centerTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(context, R.id.txtFinish, "method 'onViewClicked'");
        finishButton = view;
        // The debouncing listener drops a click that arrives while a previous one is still being
        // handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Can run once: the target is cleared first, so a second call throws. Afterwards the
     * activity's view fields are null and its methods must not touch them.
     */
    @Override
    public void unbind() {
        LookBookSetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.LookBookSwtich = null;
        target.LookBookStartTimeItemView = null;
        target.LookBookEndTimeItemView = null;
        target.LookBookTimeItemView = null;
        target.llRepat = null;
        target.sun = null;
        target.mon = null;
        target.tue = null;
        target.Wed = null;
        target.Thu = null;
        target.Fri = null;
        target.Sat = null;
        target.centerTitle = null;

        finishButton.setOnClickListener(null);
        finishButton = null;
    }
}
