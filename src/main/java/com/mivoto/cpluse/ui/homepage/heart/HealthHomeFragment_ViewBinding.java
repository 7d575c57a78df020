/*
 * Wires a HealthHomeFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it into the fragment's fields, and attaches debounced click listeners that forward
 * to the fragment's handlers. The four clickable views are also kept in this binder so unbind can
 * detach their listeners later. Unbind can succeed only once: after it the fragment's view fields
 * are null, and a second call throws.
 */
package com.mivoto.cpluse.ui.homepage.heart;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.homepage.step.view.StepProgressBar;
import com.mivoto.cpluse.ui.widget.view.MyTextView;

public class HealthHomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null marks the bindings as cleared, which is what the guard in unbind
   * checks.
   */
  private HealthHomeFragment target;

  /**
   * Kept only so unbind can remove the listeners. The share and top views have no fragment field
   * of their own, so this binder is the only holder of them.
   */
  private View celiangView;
  private View qianDaoView;
  private View shareView;
  private View healthTopView;

  public HealthHomeFragment_ViewBinding(final HealthHomeFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error Utils raises when the id is
    // absent from the layout, so a missing view fails here at bind time rather than later as a
    // null.
    view = Utils.findRequiredView(source, R.id.txtCeliang, "field 'txtCeliang' and method 'onViewClickeds'");
    target.txtCeliang = Utils.castView(view, R.id.txtCeliang, "field 'txtCeliang'", TextView.class);
    celiangView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClickeds(clickedView);
      }
    });
    target.stepProgressBar = Utils.findRequiredViewAsType(source, R.id.stepProgressBar, "field 'stepProgressBar'", StepProgressBar.class);
    target.txtHeart = Utils.findRequiredViewAsType(source, R.id.txtHeart, "field 'txtHeart'", MyTextView.class);
    target.labelBpm = Utils.findRequiredViewAsType(source, R.id.labelBpm, "field 'labelBpm'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.ivQiandao, "field 'ivQiandao' and method 'qianDao'");
    target.ivQiandao = Utils.castView(view, R.id.ivQiandao, "field 'ivQiandao'", ImageView.class);
    qianDaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.qianDao();
      }
    });
    target.ivHeartView = Utils.findRequiredViewAsType(source, R.id.ivHeartView, "field 'ivHeartView'", ImageView.class);
    target.txtMinHeart = Utils.findRequiredViewAsType(source, R.id.txtMinHeart, "field 'txtMinHeart'", MyTextView.class);
    target.txtMaxHeart = Utils.findRequiredViewAsType(source, R.id.txtMaxHeart, "field 'txtMaxHeart'", MyTextView.class);
    target.qianDaoRelative = Utils.findRequiredViewAsType(source, R.id.frame_Qiandao, "field 'qianDaoRelative'", RelativeLayout.class);
    target.stempConstraintLayout = Utils.findRequiredViewAsType(source, R.id.stempConstraintLayout, "field 'stempConstraintLayout'", ConstraintLayout.class);
    // ivShare and rlHealthTop1 are bound only for clicks and both go to onViewClicked, which
    // receives the clicked view so it can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHealthTop1, "method 'onViewClicked'");
    healthTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HealthHomeFragment target = this.target;
    // Guards against a double unbind: target is nulled just below, so a second call finds null and
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCeliang = null;
    target.stepProgressBar = null;
    target.txtHeart = null;
    target.labelBpm = null;
    target.ivQiandao = null;
    target.ivHeartView = null;
    target.txtMinHeart = null;
    target.txtMaxHeart = null;
    target.qianDaoRelative = null;
    target.stempConstraintLayout = null;

    // Each listener captured the fragment as target, so removing it stops the views from keeping
    // the fragment reachable.
    celiangView.setOnClickListener(null);
    celiangView = null;
    qianDaoView.setOnClickListener(null);
    qianDaoView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    healthTopView.setOnClickListener(null);
    healthTopView = null;
  }
}
