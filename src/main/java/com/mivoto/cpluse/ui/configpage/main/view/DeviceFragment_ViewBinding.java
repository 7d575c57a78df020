/*
 * Wires a DeviceFragment's views into its fields, attaches its two click handlers, and undoes that
 * wiring. The constructor looks up each field's view in source by id, checks its type through
 * ButterKnife's Utils and stores it on target. rlStartSearch and ivCircle also get debounced click
 * listeners that call clickSearch and onViewClicked. unbind may run once after construction: it
 * nulls every field and removes both listeners, so the fragment holds no views once its layout is
 * gone.
 */
package com.mivoto.cpluse.ui.configpage.main.view;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mivoto.cpluse.ui.widget.view.LineSwitchItemView;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

/**
 * Binds the views of DeviceFragment to the ids of fragment_devicesetting, which carry the field names.
 * A tap on rlStartSearch (shown while no watch is bound) opens the search; taps on the watch picture
 * (ivCircle) go to the five-tap counter onViewClicked.
 */
public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here means the bindings were already
   * cleared.
   */
  private DeviceFragment target;

  /**
   * The two clickable views are kept apart from target's fields so unbind can still remove their
   * listeners after those fields are nulled.
   */
  private View rlStartSearchView;

  private View ivCircleView;

  /**
   * Every lookup is required. An id absent from source, or a view of another type, makes
   * ButterKnife's Utils throw, and the quoted field text names the field in that error, so every
   * id below must exist in the layout source holds.
   */
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    // Scratch reference, reused for the two views that need both a field and a listener.
    View view;
    // Each lookup stands alone, so their order does not matter; they run in field-name order.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.autoHeartSwitchView = Utils.findRequiredViewAsType(source, R.id.autoHeartSwitchView, "field 'autoHeartSwitchView'", LineSwitchItemView.class);
    target.btnUnBind = Utils.findRequiredViewAsType(source, R.id.btnUnBind, "field 'btnUnBind'", Button.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    // The item rows are bound as LineItemView, which is not imported and so comes from this
    // package, while the switch rows use LineSwitchItemView from the widget package.
    target.drinkItemView = Utils.findRequiredViewAsType(source, R.id.drinkItemView, "field 'drinkItemView'", LineItemView.class);
    target.findBraceletItemView = Utils.findRequiredViewAsType(source, R.id.findBraceletItemView, "field 'findBraceletItemView'", LineItemView.class);
    target.frameQiandao = Utils.findRequiredViewAsType(source, R.id.frameQiandao, "field 'frameQiandao'", RelativeLayout.class);
    target.guideItemView = Utils.findRequiredViewAsType(source, R.id.guideItemView, "field 'guideItemView'", LineItemView.class);
    target.item12ClockFormatSwitchView = Utils.findRequiredViewAsType(source, R.id.item12ClockFormatSwitchView, "field 'item12ClockFormatSwitchView'", LineSwitchItemView.class);
    target.itemTempSetting = Utils.findRequiredViewAsType(source, R.id.itemTempSetting, "field 'itemTempSetting'", LineItemView.class);
    target.itemViewClock = Utils.findRequiredViewAsType(source, R.id.itemViewClock, "field 'itemViewClock'", LineItemView.class);
    target.itemViewGmdJust = Utils.findRequiredViewAsType(source, R.id.itemViewGmdJust, "field 'itemViewGmdJust'", LineItemView.class);
    target.itemViewLowHead = Utils.findRequiredViewAsType(source, R.id.itemViewLowHead, "field 'itemViewLowHead'", LineItemView.class);
    target.itemViewNearby = Utils.findRequiredViewAsType(source, R.id.itemViewNearby, "field 'itemViewNearby'", LineItemView.class);
    target.itemViewPushMsg = Utils.findRequiredViewAsType(source, R.id.itemViewPushMsg, "field 'itemViewPushMsg'", LineItemView.class);
    target.itemViewScreenSetting = Utils.findRequiredViewAsType(source, R.id.itemViewScreenSetting, "field 'itemViewScreenSetting'", LineItemView.class);
    target.itemWatchStore = Utils.findRequiredViewAsType(source, R.id.itemWatchStore, "field 'itemWatchStore'", LineItemView.class);
    target.ivHeartTips = Utils.findRequiredViewAsType(source, R.id.ivHeartTips, "field 'ivHeartTips'", ImageView.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
    target.ivNoticeTip = Utils.findRequiredViewAsType(source, R.id.ivNoticeTip, "field 'ivNoticeTip'", ImageView.class);
    target.ivPicNetStatus = Utils.findRequiredViewAsType(source, R.id.ivPicNetStatus, "field 'ivPicNetStatus'", ImageView.class);
    target.jiePaiQiItemView = Utils.findRequiredViewAsType(source, R.id.jiePaiQiItemView, "field 'jiePaiQiItemView'", LineItemView.class);
    // jiePaiQiView is bound as a plain View, so any view type under that id passes the check;
    // topView below is bound the same way.
    target.jiePaiQiView = Utils.findRequiredViewAsType(source, R.id.jiePaiQiView, "field 'jiePaiQiView'", View.class);
    target.labelEnergy = Utils.findRequiredViewAsType(source, R.id.labelEnergy, "field 'labelEnergy'", TextView.class);
    target.llConnStatus = Utils.findRequiredViewAsType(source, R.id.llConnStatus, "field 'llConnStatus'", LinearLayout.class);
    target.llDevEnergy = Utils.findRequiredViewAsType(source, R.id.llDevEnergy, "field 'llDevEnergy'", LinearLayout.class);
    target.llDevName = Utils.findRequiredViewAsType(source, R.id.llDevName, "field 'llDevName'", LinearLayout.class);
    target.llFindBracelet = Utils.findRequiredViewAsType(source, R.id.llFindBracelet, "field 'llFindBracelet'", LinearLayout.class);
    target.llGmd = Utils.findRequiredViewAsType(source, R.id.llGmd, "field 'llGmd'", LinearLayout.class);
    target.llOdmSet = Utils.findRequiredViewAsType(source, R.id.llOdmSet, "field 'llOdmSet'", LinearLayout.class);
    target.llPicState = Utils.findRequiredViewAsType(source, R.id.llPicState, "field 'llPicState'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.llTiWen = Utils.findRequiredViewAsType(source, R.id.llTiWen, "field 'llTiWen'", LinearLayout.class);
    // llTopDevEnergy is checked as a RelativeLayout while the other ll fields are LinearLayout;
    // the check follows each field's declared type.
    target.llTopDevEnergy = Utils.findRequiredViewAsType(source, R.id.llTopDevEnergy, "field 'llTopDevEnergy'", RelativeLayout.class);
    target.lltop = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'lltop'", LinearLayout.class);
    target.longSitRemindItemView = Utils.findRequiredViewAsType(source, R.id.longSitRemindItemView, "field 'longSitRemindItemView'", LineItemView.class);
    target.lookbookRemindItemView = Utils.findRequiredViewAsType(source, R.id.lookbookRemindItemView, "field 'lookbookRemindItemView'", LineItemView.class);
    target.metricSwitchView = Utils.findRequiredViewAsType(source, R.id.metricSwitchView, "field 'metricSwitchView'", LineSwitchItemView.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nestedScrollview, "field 'nestedScrollview'", NestedScrollView.class);
    target.odmTakephoneItemView = Utils.findRequiredViewAsType(source, R.id.odmTakephoneItemView, "field 'odmTakephoneItemView'", LineItemView.class);
    target.odmWeatherItemView = Utils.findRequiredViewAsType(source, R.id.odmWeatherItemView, "field 'odmWeatherItemView'", LineItemView.class);
    target.odmWristItemView = Utils.findRequiredViewAsType(source, R.id.odmWristItemView, "field 'odmWristItemView'", LineItemView.class);
    target.odmWuRaoItemView = Utils.findRequiredViewAsType(source, R.id.odmWuRaoItemView, "field 'odmWuRaoItemView'", LineItemView.class);
    target.restoreItemView = Utils.findRequiredViewAsType(source, R.id.restoreItemView, "field 'restoreItemView'", LineItemView.class);
    target.rlBone = Utils.findRequiredViewAsType(source, R.id.rlBone, "field 'rlBone'", RelativeLayout.class);
    target.rlFirmUpgrade = Utils.findRequiredViewAsType(source, R.id.rlFirmUpgrade, "field 'rlFirmUpgrade'", RelativeLayout.class);
    target.tiAutoSwitchView = Utils.findRequiredViewAsType(source, R.id.tiAutoSwitchView, "field 'tiAutoSwitchView'", LineSwitchItemView.class);
    // toolbar is the support-library Toolbar imported above, so a framework Toolbar under this id
    // fails the type check.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.topTitleLableView = Utils.findRequiredViewAsType(source, R.id.topTitleLableView, "field 'topTitleLableView'", TopTitleLableView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", View.class);
    target.txtDevFactory = Utils.findRequiredViewAsType(source, R.id.txtDevFactory, "field 'txtDevFactory'", TextView.class);
    target.txtDeviceName = Utils.findRequiredViewAsType(source, R.id.txtDeviceName, "field 'txtDeviceName'", TextView.class);
    target.txtEnergy = Utils.findRequiredViewAsType(source, R.id.txtEnergy, "field 'txtEnergy'", TextView.class);
    target.txtGpsStatus = Utils.findRequiredViewAsType(source, R.id.txtGpsStatus, "field 'txtGpsStatus'", TextView.class);
    target.txtNotice = Utils.findRequiredViewAsType(source, R.id.txtNotice, "field 'txtNotice'", TextView.class);
    target.txtPicUpgrade = Utils.findRequiredViewAsType(source, R.id.txtPicUpgrade, "field 'txtPicUpgrade'", TextView.class);
    target.txtSync = Utils.findRequiredViewAsType(source, R.id.txtSync, "field 'txtSync'", TextView.class);
    target.txtTopEnergy = Utils.findRequiredViewAsType(source, R.id.txtTopEnergy, "field 'txtTopEnergy'", TextView.class);
    // For the clickable views the lookup and the cast are split: findRequiredView fetches the view
    // untyped so the same reference can take the listener, and castView then checks that it is a
    // RelativeLayout for the field.
    view = Utils.findRequiredView(source, R.id.rlStartSearch, "field 'rlStartSearch' and method 'clickSearch'");
    target.rlStartSearch = Utils.castView(view, R.id.rlStartSearch, "field 'rlStartSearch'", RelativeLayout.class);
    rlStartSearchView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs on the
    // main thread, so a quick double tap opens the search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    // Because of the same debounce, taps that arrive before the re-enable runs never reach
    // onViewClicked, so very fast taps on the picture may be counted fewer times there.
    view = Utils.findRequiredView(source, R.id.ivCircle, "field 'ivCircle' and method 'onViewClicked'");
    target.ivCircle = Utils.castView(view, R.id.ivCircle, "field 'ivCircle'", RelativeLayout.class);
    ivCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the instance field is cleared, so the nulling below still reaches
    // the fragment.
    DeviceFragment target = this.target;
    // A second unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound in the constructor, the two clickable views' fields included, so the
    // fragment keeps no reference to the destroyed layout.
    target.appbar = null;
    target.autoHeartSwitchView = null;
    target.btnUnBind = null;
    target.collapsingToolbar = null;
    target.drinkItemView = null;
    target.findBraceletItemView = null;
    target.frameQiandao = null;
    target.guideItemView = null;
    target.item12ClockFormatSwitchView = null;
    target.itemTempSetting = null;
    target.itemViewClock = null;
    target.itemViewGmdJust = null;
    target.itemViewLowHead = null;
    target.itemViewNearby = null;
    target.itemViewPushMsg = null;
    target.itemViewScreenSetting = null;
    target.itemWatchStore = null;
    target.ivCircle = null;
    target.ivHeartTips = null;
    target.ivHelp = null;
    target.ivNoticeTip = null;
    target.ivPicNetStatus = null;
    target.jiePaiQiItemView = null;
    target.jiePaiQiView = null;
    target.labelEnergy = null;
    target.llConnStatus = null;
    target.llDevEnergy = null;
    target.llDevName = null;
    target.llFindBracelet = null;
    target.llGmd = null;
    target.llOdmSet = null;
    target.llPicState = null;
    target.llSearch = null;
    target.llTiWen = null;
    target.llTopDevEnergy = null;
    target.lltop = null;
    target.longSitRemindItemView = null;
    target.lookbookRemindItemView = null;
    target.metricSwitchView = null;
    target.nestedScrollview = null;
    target.odmTakephoneItemView = null;
    target.odmWeatherItemView = null;
    target.odmWristItemView = null;
    target.odmWuRaoItemView = null;
    target.restoreItemView = null;
    target.rlBone = null;
    target.rlFirmUpgrade = null;
    target.rlStartSearch = null;
    target.tiAutoSwitchView = null;
    target.toolbar = null;
    target.topTitleLableView = null;
    target.topView = null;
    target.txtDevFactory = null;
    target.txtDeviceName = null;
    target.txtEnergy = null;
    target.txtGpsStatus = null;
    target.txtNotice = null;
    target.txtPicUpgrade = null;
    target.txtSync = null;
    target.txtTopEnergy = null;

    // Listeners are removed after the fields, through the references kept apart. Their callbacks
    // capture target, so leaving them set would keep the fragment reachable from the views.
    rlStartSearchView.setOnClickListener(null);
    rlStartSearchView = null;
    ivCircleView.setOnClickListener(null);
    ivCircleView = null;
  }
}
