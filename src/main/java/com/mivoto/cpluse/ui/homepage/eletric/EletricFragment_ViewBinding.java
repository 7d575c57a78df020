/*
 * Binds an EletricFragment's views into its fields and turns six row layouts into click targets,
 * then undoes both in unbind. The constructor looks up each required view in source by id and
 * assigns it to target. For the six rows it also keeps the found View in a private field and
 * attaches a DebouncingOnClickListener that calls the matching target method. unbind may run only
 * once after construction: it nulls every bound field, then detaches the listeners through the
 * kept views, and a second call throws IllegalStateException.
 */
package com.mivoto.cpluse.ui.homepage.eletric;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.RoateView;

public class EletricFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; its null value afterwards is what marks the bindings as
   * already cleared.
   */
  private EletricFragment target;

  /**
   * This and the five fields below keep each clickable row so unbind can remove its listener after
   * the target's own fields have been nulled.
   */
  private View nzView;

  private View tsrView;

  private View proteinView;

  private View bmrView;

  private View muscleView;

  private View skeletonView;

  public EletricFragment_ViewBinding(final EletricFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class, and the quoted description goes into that error message.
    target.ruleProgress = Utils.findRequiredViewAsType(source, R.id.ruleProgress, "field 'ruleProgress'", RoateView.class);
    target.txtWeight = Utils.findRequiredViewAsType(source, R.id.txtWeight, "field 'txtWeight'", TextView.class);
    target.txtBMIValue = Utils.findRequiredViewAsType(source, R.id.txtBMIValue, "field 'txtBMIValue'", TextView.class);
    target.ivBMI = Utils.findRequiredViewAsType(source, R.id.ivBMI, "field 'ivBMI'", ImageView.class);
    target.txtBFRValue = Utils.findRequiredViewAsType(source, R.id.txtBFRValue, "field 'txtBFRValue'", TextView.class);
    target.ivBFR = Utils.findRequiredViewAsType(source, R.id.ivBFR, "field 'ivBFR'", ImageView.class);
    target.ivUVI = Utils.findRequiredViewAsType(source, R.id.ivUVI, "field 'ivUVI'", ImageView.class);
    target.txtUVI = Utils.findRequiredViewAsType(source, R.id.txtUVI, "field 'txtUVI'", TextView.class);
    // The row is fetched as a plain View first because the same instance serves as both the rlNZ
    // field and the click source.
    view = Utils.findRequiredView(source, R.id.rlNZ, "field 'rlNZ' and method 'clickNZ'");
    target.rlNZ = Utils.castView(view, R.id.rlNZ, "field 'rlNZ'", RelativeLayout.class);
    nzView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call clickNZ
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNZ();
      }
    });
    target.ivTSR = Utils.findRequiredViewAsType(source, R.id.ivTSR, "field 'ivTSR'", ImageView.class);
    target.txtTSR = Utils.findRequiredViewAsType(source, R.id.txtTSR, "field 'txtTSR'", TextView.class);
    // The TSR, protein, BMR, muscle and skeleton rows below repeat the NZ pattern, each forwarding
    // to its own target method.
    view = Utils.findRequiredView(source, R.id.rlTSR, "field 'rlTSR' and method 'clickrlTSR'");
    target.rlTSR = Utils.castView(view, R.id.rlTSR, "field 'rlTSR'", RelativeLayout.class);
    tsrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickrlTSR();
      }
    });
    target.ivProtein = Utils.findRequiredViewAsType(source, R.id.ivProtein, "field 'ivProtein'", ImageView.class);
    target.txtProtein = Utils.findRequiredViewAsType(source, R.id.txtProtein, "field 'txtProtein'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlPRotein, "field 'rlPRotein' and method 'clickPRotein'");
    target.rlPRotein = Utils.castView(view, R.id.rlPRotein, "field 'rlPRotein'", RelativeLayout.class);
    proteinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPRotein();
      }
    });
    target.ivBMR = Utils.findRequiredViewAsType(source, R.id.ivBMR, "field 'ivBMR'", ImageView.class);
    target.txtBMR = Utils.findRequiredViewAsType(source, R.id.txtBMR, "field 'txtBMR'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlBMR, "field 'rlBMR' and method 'clickBMR'");
    target.rlBMR = Utils.castView(view, R.id.rlBMR, "field 'rlBMR'", RelativeLayout.class);
    bmrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBMR();
      }
    });
    target.ivMuscle = Utils.findRequiredViewAsType(source, R.id.ivMuscle, "field 'ivMuscle'", ImageView.class);
    target.txtMuscle = Utils.findRequiredViewAsType(source, R.id.txtMuscle, "field 'txtMuscle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlMuscle, "field 'rlMuscle' and method 'clickMuscle'");
    target.rlMuscle = Utils.castView(view, R.id.rlMuscle, "field 'rlMuscle'", RelativeLayout.class);
    muscleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMuscle();
      }
    });
    target.ivSkeleton = Utils.findRequiredViewAsType(source, R.id.ivSkeleton, "field 'ivSkeleton'", ImageView.class);
    target.txtSkeleton = Utils.findRequiredViewAsType(source, R.id.txtSkeleton, "field 'txtSkeleton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSkeleton, "field 'rlSkeleton' and method 'clickSkeleton'");
    target.rlSkeleton = Utils.castView(view, R.id.rlSkeleton, "field 'rlSkeleton'", RelativeLayout.class);
    skeletonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSkeleton();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local and nulling the field first makes any later unbind reach the
    // throw instead of clearing again.
    EletricFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ruleProgress = null;
    target.txtWeight = null;
    target.txtBMIValue = null;
    target.ivBMI = null;
    target.txtBFRValue = null;
    target.ivBFR = null;
    target.ivUVI = null;
    target.txtUVI = null;
    target.rlNZ = null;
    target.ivTSR = null;
    target.txtTSR = null;
    target.rlTSR = null;
    target.ivProtein = null;
    target.txtProtein = null;
    target.rlPRotein = null;
    target.ivBMR = null;
    target.txtBMR = null;
    target.rlBMR = null;
    target.ivMuscle = null;
    target.txtMuscle = null;
    target.rlMuscle = null;
    target.ivSkeleton = null;
    target.txtSkeleton = null;
    target.rlSkeleton = null;

    // Listeners are removed through the kept row views because the target's fields pointing at
    // them were just set to null.
    nzView.setOnClickListener(null);
    nzView = null;
    tsrView.setOnClickListener(null);
    tsrView = null;
    proteinView.setOnClickListener(null);
    proteinView = null;
    bmrView.setOnClickListener(null);
    bmrView = null;
    muscleView.setOnClickListener(null);
    muscleView = null;
    skeletonView.setOnClickListener(null);
    skeletonView = null;
  }
}
