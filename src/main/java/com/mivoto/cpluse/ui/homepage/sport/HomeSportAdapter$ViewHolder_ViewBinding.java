/*
 * Binds each view field of HomeSportAdapter.ViewHolder to its view in an inflated row, and clears
 * those fields again on unbind. The constructor looks up every view by resource id under the row
 * root and assigns it to the matching holder field. unbind nulls the same fields and the stored
 * target, so a binding can be cleared exactly once.
 */
package com.mivoto.cpluse.ui.homepage.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

/**
 * Created when the holder calls ButterKnife.bind with its row view; it holds the holder until
 * unbind.
 */
public class HomeSportAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a second call.
   */
  private HomeSportAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. Each lookup searches the subtree rooted at source, so source must
   * be the inflated row that contains all these ids.
   */
  @UiThread
  public HomeSportAdapter$ViewHolder_ViewBinding(HomeSportAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // from the row or the view is not of the given class. A layout change that drops or retypes a
    // view therefore surfaces here, the first time a row is bound.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.ivSportType = Utils.findRequiredViewAsType(source, R.id.ivSportType, "field 'ivSportType'", ImageView.class);
    target.txtSportType = Utils.findRequiredViewAsType(source, R.id.txtSportType, "field 'txtSportType'", TextView.class);
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.ivMap, "field 'ivMap'", ImageView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.calories = Utils.findRequiredViewAsType(source, R.id.calories, "field 'calories'", TextView.class);
    target.haiBaValue = Utils.findRequiredViewAsType(source, R.id.haiBaValue, "field 'haiBaValue'", TextView.class);
    target.llMountainType = Utils.findRequiredViewAsType(source, R.id.llMountainType, "field 'llMountainType'", LinearLayout.class);
    target.step = Utils.findRequiredViewAsType(source, R.id.step, "field 'step'", TextView.class);
    target.llStepType = Utils.findRequiredViewAsType(source, R.id.llStepType, "field 'llStepType'", LinearLayout.class);
    target.rlSportType = Utils.findRequiredViewAsType(source, R.id.rlSportType, "field 'rlSportType'", RelativeLayout.class);
    target.swimCalorie = Utils.findRequiredViewAsType(source, R.id.swimCalorie, "field 'swimCalorie'", TextView.class);
    target.swimDuration = Utils.findRequiredViewAsType(source, R.id.swimDuration, "field 'swimDuration'", TextView.class);
    // Field and id names differ here and on the next two lines: txtTotalStepTip is bound to
    // R.id.txtTotalStep, txtEnergeTip to R.id.txtEnerge and txtLichengTip to R.id.txtLicheng.
    target.txtTotalStepTip = Utils.findRequiredViewAsType(source, R.id.txtTotalStep, "field 'txtTotalStepTip'", TextView.class);
    target.txtEnergeTip = Utils.findRequiredViewAsType(source, R.id.txtEnerge, "field 'txtEnergeTip'", TextView.class);
    target.txtLichengTip = Utils.findRequiredViewAsType(source, R.id.txtLicheng, "field 'txtLichengTip'", TextView.class);
    target.txtDurationTip = Utils.findRequiredViewAsType(source, R.id.txtDurationTip, "field 'txtDurationTip'", TextView.class);
    target.swimDurationTip = Utils.findRequiredViewAsType(source, R.id.swimDurationTip, "field 'swimDurationTip'", TextView.class);
    target.swimEnergyTip = Utils.findRequiredViewAsType(source, R.id.swimEnergyTip, "field 'swimEnergyTip'", TextView.class);
    target.txtKm = Utils.findRequiredViewAsType(source, R.id.txtKm, "field 'txtKm'", TextView.class);
    target.rlSwim = Utils.findRequiredViewAsType(source, R.id.rlSwim, "field 'rlSwim'", RelativeLayout.class);
    target.rlFrame = Utils.findRequiredViewAsType(source, R.id.rlFrame, "field 'rlFrame'", RelativeLayout.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    target.ivPlatform = Utils.findRequiredViewAsType(source, R.id.ivPlatform, "field 'ivPlatform'", ImageView.class);
    target.generateMap = Utils.findRequiredViewAsType(source, R.id.generateMap, "field 'generateMap'", TextView.class);
    target.indoorStep = Utils.findRequiredViewAsType(source, R.id.indoorStep, "field 'indoorStep'", TextView.class);
    target.llIndoorStepType = Utils.findRequiredViewAsType(source, R.id.llIndoorStepType, "field 'llIndoorStepType'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super so the fields below are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeSportAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its own reference to the holder while the
    // local copy is still used below.
    this.target = null;

    // Nulling every field releases the row views held by the holder; this list must match the
    // constructor's assignments one to one.
    target.date = null;
    target.ivSportType = null;
    target.txtSportType = null;
    target.ivMap = null;
    target.distance = null;
    target.duration = null;
    target.calories = null;
    target.haiBaValue = null;
    target.llMountainType = null;
    target.step = null;
    target.llStepType = null;
    target.rlSportType = null;
    target.swimCalorie = null;
    target.swimDuration = null;
    target.txtTotalStepTip = null;
    target.txtEnergeTip = null;
    target.txtLichengTip = null;
    target.txtDurationTip = null;
    target.swimDurationTip = null;
    target.swimEnergyTip = null;
    target.txtKm = null;
    target.rlSwim = null;
    target.rlFrame = null;
    target.ivRefresh = null;
    target.ivPlatform = null;
    target.generateMap = null;
    target.indoorStep = null;
    target.llIndoorStepType = null;
  }
}
