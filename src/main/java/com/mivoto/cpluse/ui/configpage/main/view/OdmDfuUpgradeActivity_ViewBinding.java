/*
 * Connects the upgrade screen's views to the activity fields and routes clicks on the retry label
 * to reUpgrade. The constructor resolves each required id against the source view and throws if
 * one is missing or of the wrong type; unbind nulls every field and detaches the click listener,
 * and may run only once.
 */
package com.mivoto.cpluse.ui.configpage.main.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;

public class OdmDfuUpgradeActivity_ViewBinding implements Unbinder {
  private OdmDfuUpgradeActivity target;

  /**
   * Kept so unbind can remove the click listener, because by that point unbind has already nulled
   * the target's own txtUpdateAgain field.
   */
  private View txtUpdateAgainView;

  @UiThread
  public OdmDfuUpgradeActivity_ViewBinding(final OdmDfuUpgradeActivity target, View source) {
    this.target = target;

    View view;
    target.ivRotation = Utils.findRequiredViewAsType(source, R.id.ivRotation, "field 'ivRotation'", ImageView.class);
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txtProgress, "field 'txtProgress'", TextView.class);
    target.rlUpgrade = Utils.findRequiredViewAsType(source, R.id.rlUpgrade, "field 'rlUpgrade'", LinearLayout.class);
    // The retry view is looked up untyped first so the same reference can both be cast into the
    // field and receive the listener.
    view = Utils.findRequiredView(source, R.id.txtUpdateAgain, "field 'txtUpdateAgain' and method 'reUpgrade'");
    target.txtUpdateAgain = Utils.castView(view, R.id.txtUpdateAgain, "field 'txtUpdateAgain'", TextView.class);
    txtUpdateAgainView = view;
    // The debouncing listener drops a click that follows another too quickly, so a rapid double
    // tap does not start two re-upgrades.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.reUpgrade();
      }
    });
    target.llNotUpgrade = Utils.findRequiredViewAsType(source, R.id.llNotUpgrade, "field 'llNotUpgrade'", LinearLayout.class);
    target.topTitleLableView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'topTitleLableView'", AppToolBar.class);
    target.ivUpgrade_dot = Utils.findRequiredViewAsType(source, R.id.ivUpgradeDot, "field 'ivUpgrade_dot'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", UpgradeProgressBar.class);
  }

  @Override
  public void unbind() {
    OdmDfuUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRotation = null;
    target.txtProgress = null;
    target.rlUpgrade = null;
    target.txtUpdateAgain = null;
    target.llNotUpgrade = null;
    target.topTitleLableView = null;
    target.ivUpgrade_dot = null;
    target.progressBar = null;

    txtUpdateAgainView.setOnClickListener(null);
    txtUpdateAgainView = null;
  }
}
