/*
 * Connects EletricAnalyse's view fields to the views of its inflated layout and later clears them.
 * The constructor looks each view up by resource id and casts it to the field's type. unbind nulls
 * every field, so the views are no longer reachable through the activity.
 */
package com.mivoto.cpluse.ui.homepage.eletric;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.ProgressStraightLine;

public class EletricAnalyse_ViewBinding implements Unbinder {
  private EletricAnalyse target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * has another type, so the layout must contain all nine ids.
   */
  public EletricAnalyse_ViewBinding(EletricAnalyse target, View source) {
    this.target = target;

    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.typeTip = Utils.findRequiredViewAsType(source, R.id.typeTip, "field 'typeTip'", TextView.class);
    target.txtValue = Utils.findRequiredViewAsType(source, R.id.txtValue, "field 'txtValue'", TextView.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'txtContent'", TextView.class);
    target.progressStaightLine = Utils.findRequiredViewAsType(source, R.id.progressStaightLine, "field 'progressStaightLine'", ProgressStraightLine.class);
    target.ivProBg = Utils.findRequiredViewAsType(source, R.id.ivProBg, "field 'ivProBg'", ImageView.class);
    target.rlCommonStatus = Utils.findRequiredViewAsType(source, R.id.rlCommonStatus, "field 'rlCommonStatus'", RelativeLayout.class);
    target.rlMuscleStatus = Utils.findRequiredViewAsType(source, R.id.rlMuscleStatus, "field 'rlMuscleStatus'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EletricAnalyse target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivType = null;
    target.typeTip = null;
    target.txtValue = null;
    target.txtUnit = null;
    target.txtContent = null;
    target.progressStaightLine = null;
    target.ivProBg = null;
    target.rlCommonStatus = null;
    target.rlMuscleStatus = null;
  }
}
