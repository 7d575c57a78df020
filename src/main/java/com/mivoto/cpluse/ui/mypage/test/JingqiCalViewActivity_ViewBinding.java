/*
 * ButterKnife binding: the constructor looks up each view by id in source and casts it, failing
 * with the quoted field name when one is missing. unbind clears the same five fields and the
 * target, so a second unbind throws.
 */
package com.mivoto.cpluse.ui.mypage.test;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;

/**
 * Binds the five views JingqiCalViewActivity uses.
 */
public class JingqiCalViewActivity_ViewBinding implements Unbinder {
  private JingqiCalViewActivity target;

  public JingqiCalViewActivity_ViewBinding(JingqiCalViewActivity target, View source) {
    this.target = target;

    // The quoted text only names the field in the error raised when the view is missing.
    target.monthText = Utils.findRequiredViewAsType(source, R.id.jq_month, "field 'monthText'", TextView.class);
    target.daysLayout = Utils.findRequiredViewAsType(source, R.id.jq_days, "field 'daysLayout'", LinearLayout.class);
    target.prevButton = Utils.findRequiredViewAsType(source, R.id.jq_prev_month, "field 'prevButton'", Button.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.jq_next_month, "field 'nextButton'", Button.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopTitleLableView.class);
  }

  @Override
  public void unbind() {
    JingqiCalViewActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthText = null;
    target.daysLayout = null;
    target.prevButton = null;
    target.nextButton = null;
    target.topTitle = null;
  }
}
