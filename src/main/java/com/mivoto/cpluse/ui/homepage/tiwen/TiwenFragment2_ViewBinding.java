/*
 * Connects TiwenFragment2's view fields and click handlers to views under a given layout root, and
 * undoes that on unbind. The constructor finds each view by id, casts it to the field's type and
 * stores it on the target. Four views also get click listeners that call the target's
 * onViewClickeds or onViewClicked. unbind nulls the fields and detaches those listeners, and it
 * can run only once.
 */
package com.mivoto.cpluse.ui.homepage.tiwen;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.MyTextView;

public class TiwenFragment2_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value here is how a second unbind is
     * detected.
     */
    private TiwenFragment2 target;
    /**
     * Views that received listeners are kept so unbind can detach them; rlHealthTop1View is kept
     * even though the target has no field for it.
     */
    private View txtCeliangView;
    private View txtBodyTempView;
    private View txtYeWenView;
    private View rlHealthTop1View;

    public TiwenFragment2_ViewBinding(final TiwenFragment2 target, View source) {
        this.target = target;
        // findRequiredView fails with an error naming this description when the id is missing
        // under source, so every view listed here must exist in the layout.
        View view = Utils.findRequiredView(source, R.id.txtCeliang, "field 'txtCeliang' and method 'onViewClickeds'");
        target.txtCeliang = (TextView) Utils.castView(view, R.id.txtCeliang, "field 'txtCeliang'", TextView.class);
        this.txtCeliangView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, then calls
        // doClick, which hands the clicked view to the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickeds(v);
            }
        });
        // Views with no click handler are found and cast in one step.
        target.txtHeart = (MyTextView) Utils.findRequiredViewAsType(source, R.id.txtHeart, "field 'txtHeart'", MyTextView.class);
        target.txtRealHeart = (MyTextView) Utils.findRequiredViewAsType(source, R.id.txtRealHeart, "field 'txtRealHeart'", MyTextView.class);
        target.labelBpm = (MyTextView) Utils.findRequiredViewAsType(source, R.id.labelmmHg, "field 'labelBpm'", MyTextView.class);
        target.labelRealmmHg = (MyTextView) Utils.findRequiredViewAsType(source, R.id.labelRealmmHg, "field 'labelRealmmHg'", MyTextView.class);
        target.txtMaxUnit = (TextView) Utils.findRequiredViewAsType(source, R.id.txtMaxUnit, "field 'txtMaxUnit'", TextView.class);
        target.txtMinUnit = (TextView) Utils.findRequiredViewAsType(source, R.id.txtMinUnit, "field 'txtMinUnit'", TextView.class);
        target.txtMinHeart = (MyTextView) Utils.findRequiredViewAsType(source, R.id.txtMinHeart, "field 'txtMinHeart'", MyTextView.class);
        target.txtMaxHeart = (MyTextView) Utils.findRequiredViewAsType(source, R.id.txtMaxHeart, "field 'txtMaxHeart'", MyTextView.class);
        target.txtMinTemp = (MyTextView) Utils.findRequiredViewAsType(source, R.id.txtMinTemp, "field 'txtMinTemp'", MyTextView.class);
        target.txtMaxTemp = (MyTextView) Utils.findRequiredViewAsType(source, R.id.txtMaxTemp, "field 'txtMaxTemp'", MyTextView.class);
        target.ivRing = (ImageView) Utils.findRequiredViewAsType(source, R.id.ivRing, "field 'ivRing'", ImageView.class);
        target.ivBg = (ImageView) Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
        // txtBodyTemp, txtYeWen and rlHealthTop1 all route to the same onViewClicked, which
        // receives the clicked view to tell them apart.
        view = Utils.findRequiredView(source, R.id.txtBodyTemp, "field 'txtBodyTemp' and method 'onViewClicked'");
        target.txtBodyTemp = (ImageView) Utils.castView(view, R.id.txtBodyTemp, "field 'txtBodyTemp'", ImageView.class);
        this.txtBodyTempView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtYeWen, "field 'txtYeWen' and method 'onViewClicked'");
        target.txtYeWen = (ImageView) Utils.castView(view, R.id.txtYeWen, "field 'txtYeWen'", ImageView.class);
        this.txtYeWenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtTiWenLabel = (TextView) Utils.findRequiredViewAsType(source, R.id.txtTiWenLabel, "field 'txtTiWenLabel'", TextView.class);
        target.wanWenViewLine = Utils.findRequiredView(source, R.id.wanWenViewLine, "field 'wanWenViewLine'");
        target.rlRealView = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.rlRealView, "field 'rlRealView'", RelativeLayout.class);
        target.txtCountDown = (TextView) Utils.findRequiredViewAsType(source, R.id.txtCountDown, "field 'txtCountDown'", TextView.class);
        target.ivRenBodyTemp = (ImageView) Utils.findRequiredViewAsType(source, R.id.ivRenBodyTemp, "field 'ivRenBodyTemp'", ImageView.class);
        target.txtBodyTempsss = (TextView) Utils.findRequiredViewAsType(source, R.id.txtBodyTempsss, "field 'txtBodyTempsss'", TextView.class);
        target.stempConstraintLayout = (ConstraintLayout) Utils.findRequiredViewAsType(source, R.id.stempConstraintLayout, "field 'stempConstraintLayout'", ConstraintLayout.class);
        // rlHealthTop1 is bound only for its click; no field on the target receives it.
        view = Utils.findRequiredView(source, R.id.rlHealthTop1, "method 'onViewClicked'");
        this.rlHealthTop1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local and nulls the field first, so a second call reaches the
        // IllegalStateException below.
        TiwenFragment2 target = this.target;
        if (target != null) {
            this.target = null;
            target.txtCeliang = null;
            target.txtHeart = null;
            target.txtRealHeart = null;
            target.labelBpm = null;
            target.labelRealmmHg = null;
            target.txtMaxUnit = null;
            target.txtMinUnit = null;
            target.txtMinHeart = null;
            target.txtMaxHeart = null;
            target.txtMinTemp = null;
            target.txtMaxTemp = null;
            target.ivRing = null;
            target.ivBg = null;
            target.txtBodyTemp = null;
            target.txtYeWen = null;
            target.txtTiWenLabel = null;
            target.wanWenViewLine = null;
            target.rlRealView = null;
            target.txtCountDown = null;
            target.ivRenBodyTemp = null;
            target.txtBodyTempsss = null;
            target.stempConstraintLayout = null;
            // Each listener holds the final target captured in the constructor, so removing the
            // listeners stops these views from keeping the fragment reachable.
            this.txtCeliangView.setOnClickListener(null);
            this.txtCeliangView = null;
            this.txtBodyTempView.setOnClickListener(null);
            this.txtBodyTempView = null;
            this.txtYeWenView.setOnClickListener(null);
            this.txtYeWenView = null;
            this.rlHealthTop1View.setOnClickListener(null);
            this.rlHealthTop1View = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
