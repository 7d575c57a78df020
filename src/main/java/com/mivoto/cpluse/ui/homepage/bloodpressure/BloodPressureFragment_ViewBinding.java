/*
 * Connects a BloodPressureFragment to its inflated layout: the constructor looks up each required
 * view, stores it in the fragment's field and hooks two debounced click handlers, and unbind
 * undoes all of it. The binding keeps the target and the two clickable views itself so that unbind
 * can clear their listeners, and it can be unbound only once.
 */
package com.mivoto.cpluse.ui.homepage.bloodpressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.homepage.step.view.StepProgressBar;
import com.mivoto.cpluse.ui.widget.view.MyTextView;

/**
 * Binds BloodPressureFragment's views and its two click handlers, with the ids of the oxygen card.
 */
public class BloodPressureFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there turns a second unbind into an
   * IllegalStateException.
   */
  private BloodPressureFragment target;

  /**
   * Kept only so unbind can remove the click listener; rlHealthTop1View below is kept for the same
   * reason.
   */
  private View txtCeliangView;

  private View rlHealthTop1View;

  @UiThread
  public BloodPressureFragment_ViewBinding(final BloodPressureFragment target, View source) {
    this.target = target;

    View view;
    // txtCeliang is both a field and a click target, so it is looked up once and then cast; a
    // missing view makes the lookup throw, with the quoted description in the message.
    view = Utils.findRequiredView(source, R.id.txtCeliang, "field 'txtCeliang' and method 'onViewClickeds'");
    target.txtCeliang = Utils.castView(view, R.id.txtCeliang, "field 'txtCeliang'", TextView.class);
    txtCeliangView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap calls
    // onViewClickeds once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClickeds(clicked);
      }
    });
    target.stepProgressBar = Utils.findRequiredViewAsType(source, R.id.stepProgressBar, "field 'stepProgressBar'", StepProgressBar.class);
    target.txtHeart = Utils.findRequiredViewAsType(source, R.id.txtHeart, "field 'txtHeart'", MyTextView.class);
    target.labelBpm = Utils.findRequiredViewAsType(source, R.id.labelBpm, "field 'labelBpm'", MyTextView.class);
    target.ivHeartView = Utils.findRequiredViewAsType(source, R.id.ivHeartView, "field 'ivHeartView'", ImageView.class);
    target.txtMinHeart = Utils.findRequiredViewAsType(source, R.id.txtMinHeart, "field 'txtMinHeart'", MyTextView.class);
    target.txtMaxHeart = Utils.findRequiredViewAsType(source, R.id.txtMaxHeart, "field 'txtMaxHeart'", MyTextView.class);
    target.stempConstraintLayout = Utils.findRequiredViewAsType(source, R.id.stempConstraintLayout, "field 'stempConstraintLayout'", ConstraintLayout.class);
    // rlHealthTop1 has no field in the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.rlHealthTop1, "method 'onViewClicked'");
    rlHealthTop1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from keeping these views alive after unbinding.
    target.txtCeliang = null;
    target.stepProgressBar = null;
    target.txtHeart = null;
    target.labelBpm = null;
    target.ivHeartView = null;
    target.txtMinHeart = null;
    target.txtMaxHeart = null;
    target.stempConstraintLayout = null;

    txtCeliangView.setOnClickListener(null);
    txtCeliangView = null;
    rlHealthTop1View.setOnClickListener(null);
    rlHealthTop1View = null;
  }
}
