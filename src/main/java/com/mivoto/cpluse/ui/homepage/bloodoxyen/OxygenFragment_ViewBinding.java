/*
 * Wires OxygenFragment's eight view fields and its two click handlers to views in the inflated
 * layout, and undoes all of it on unbind. Each click goes through a DebouncingOnClickListener,
 * which drops rapid repeat clicks before they reach the handler methods.
 */
package com.mivoto.cpluse.ui.homepage.bloodoxyen;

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

public class OxygenFragment_ViewBinding implements Unbinder {
  private OxygenFragment target;

  private View txtCeliangView;

  private View rlHealthTop1View;

  @UiThread
  public OxygenFragment_ViewBinding(final OxygenFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the txtCeliang field and its click listener. The view is kept in
    // txtCeliangView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.txtCeliang, "field 'txtCeliang' and method 'onViewClickeds'");
    target.txtCeliang = Utils.castView(view, R.id.txtCeliang, "field 'txtCeliang'", TextView.class);
    txtCeliangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClickeds(clicked);
      }
    });
    // Each lookup throws if the id is missing from the layout or the view has the wrong type, so
    // the fragment's layout must contain all of them.
    target.stepProgressBar = Utils.findRequiredViewAsType(source, R.id.stepProgressBar, "field 'stepProgressBar'", StepProgressBar.class);
    target.txtHeart = Utils.findRequiredViewAsType(source, R.id.txtHeart, "field 'txtHeart'", MyTextView.class);
    target.labelBpm = Utils.findRequiredViewAsType(source, R.id.labelBpm, "field 'labelBpm'", MyTextView.class);
    target.ivHeartView = Utils.findRequiredViewAsType(source, R.id.ivHeartView, "field 'ivHeartView'", ImageView.class);
    target.txtMinHeart = Utils.findRequiredViewAsType(source, R.id.txtMinHeart, "field 'txtMinHeart'", MyTextView.class);
    target.txtMaxHeart = Utils.findRequiredViewAsType(source, R.id.txtMaxHeart, "field 'txtMaxHeart'", MyTextView.class);
    target.stempConstraintLayout = Utils.findRequiredViewAsType(source, R.id.stempConstraintLayout, "field 'stempConstraintLayout'", ConstraintLayout.class);
    // rlHealthTop1 has no field in the fragment, only a click handler, so only this local
    // reference is kept for unbind.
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
    OxygenFragment target = this.target;
    // target is nulled on the first unbind, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCeliang = null;
    target.stepProgressBar = null;
    target.txtHeart = null;
    target.labelBpm = null;
    target.ivHeartView = null;
    target.txtMinHeart = null;
    target.txtMaxHeart = null;
    target.stempConstraintLayout = null;

    // Clearing the listeners stops the views from holding listeners that reference the fragment
    // after unbind.
    txtCeliangView.setOnClickListener(null);
    txtCeliangView = null;
    rlHealthTop1View.setOnClickListener(null);
    rlHealthTop1View = null;
  }
}
