/*
 * Wires the fragment's view fields to views found by id in the inflated layout, and attaches
 * debounced click listeners that call onViewClicked3 and onViewClicked4. unbind nulls every field
 * and listener it set.
 */
package com.mivoto.cpluse.ui.homepage.sport.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.homepage.sport.HomeEnTabLayout;

public class HwSportHomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind throws instead of running twice.
   */
  private HwSportHomeFragment target;

  /**
   * Both clicked views are kept so that unbind can detach their listeners.
   */
  private View viewIvJinggao;

  private View viewTxtclick;

  @UiThread
  public HwSportHomeFragment_ViewBinding(final HwSportHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.tabCode = Utils.findRequiredViewAsType(source, R.id.tab_code, "field 'tabCode'", HomeEnTabLayout.class);
    target.viewpagerCode = Utils.findRequiredViewAsType(source, R.id.viewpager_code, "field 'viewpagerCode'", ViewPager.class);
    target.txtGps = Utils.findRequiredViewAsType(source, R.id.txtGps, "field 'txtGps'", TextView.class);
    target.ivGpsSignal = Utils.findRequiredViewAsType(source, R.id.ivGpsSignal, "field 'ivGpsSignal'", ImageView.class);
    target.ivIndoor = Utils.findRequiredViewAsType(source, R.id.ivIndoor, "field 'ivIndoor'", ImageView.class);
    target.rlMapTips = Utils.findRequiredViewAsType(source, R.id.rlMapTips, "field 'rlMapTips'", RelativeLayout.class);
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mContainerLayout'", LinearLayout.class);
    target.llWhiteMindanTips = Utils.findRequiredViewAsType(source, R.id.llWhiteMindanTips, "field 'llWhiteMindanTips'", LinearLayout.class);
    target.txtSyncExercise = Utils.findRequiredViewAsType(source, R.id.txtSyncExercise, "field 'txtSyncExercise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtclick, "method 'onViewClicked3'");
    viewTxtclick = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so the target activity is not started
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivJinggao, "method 'onViewClicked4'");
    viewIvJinggao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked4();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HwSportHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields become null after this, so fragment code that runs later must not
    // touch them.
    target.tabCode = null;
    target.viewpagerCode = null;
    target.txtGps = null;
    target.ivGpsSignal = null;
    target.ivIndoor = null;
    target.rlMapTips = null;
    target.mContainerLayout = null;
    target.llWhiteMindanTips = null;
    target.txtSyncExercise = null;

    viewTxtclick.setOnClickListener(null);
    viewTxtclick = null;
    viewIvJinggao.setOnClickListener(null);
    viewIvJinggao = null;
  }
}
