/*
 * Butter Knife binding for HaodianBaohuQuanxianActivity: it assigns the toolbar field and attaches
 * click listeners to the quick-setting and setting views. Both listeners forward to onViewClicked,
 * which tells the views apart by id. unbind clears the toolbar field, detaches both listeners and
 * drops the view references; calling it twice throws.
 */
package com.mivoto.cpluse.ui.mypage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;

public class HaodianBaohuQuanxianActivity_ViewBinding implements Unbinder {
  private HaodianBaohuQuanxianActivity target;

  /**
   * Kept only so unbind can remove the listener, because the activity has no field for these
   * views.
   */
  private View quickSettingView;

  private View settingView;

  public HaodianBaohuQuanxianActivity_ViewBinding(final HaodianBaohuQuanxianActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    view = Utils.findRequiredView(source, R.id.txtQuickSetting, "method 'onViewClicked'");
    quickSettingView = view;
    // Butter Knife's debouncing listener drops clicks that arrive before the reset it posts to the
    // main thread has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HaodianBaohuQuanxianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    quickSettingView.setOnClickListener(null);
    quickSettingView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
