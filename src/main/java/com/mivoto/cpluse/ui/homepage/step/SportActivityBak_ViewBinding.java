/*
 * Connects the fields and click handlers of SportActivityBak to its layout's views, including an
 * AMap MapView, and releases them in unbind. The start, pause, lock, map and exit-map views are
 * each bound twice, into a field and to a click method. The map-type toggle gets only a listener.
 * A second unbind throws.
 */
package com.mivoto.cpluse.ui.homepage.step;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.maps.MapView;
import com.mivoto.cpluse.ui.widget.view.LongPressToFinishButton;
import com.mivoto.cpluse.ui.widget.view.MyChronometer;
import com.mivoto.cpluse.ui.widget.view.PagerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

/** Binds the views of activity_sport and the workout controls. */
public class SportActivityBak_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the binding as spent.
   */
  private SportActivityBak target;
  /**
   * Views with listeners are held separately so unbind can remove exactly those listeners.
   */
  private View view_tvStart;
  private View view_ib_pause;
  private View view_img_unlock;
  private View view_ivMap;
  private View view_ivExitMap;
  private View view_ivMapType;

  public SportActivityBak_ViewBinding(final SportActivityBak target, View source) {
    this.target = target;
    // ibend is the img_exit view and is typed as a TextView; a view of another class there makes
    // this lookup throw.
    target.ibend = Utils.findRequiredViewAsType(source, R.id.img_exit, "field 'ibend'", TextView.class);
    // tvStart fills ibstart and, below, also receives the clickStart listener.
    target.ibstart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'ibstart'", TextView.class);
    target.ibpause = Utils.findRequiredViewAsType(source, R.id.ib_pause, "field 'ibpause'", ImageButton.class);
    // ivUnlock is img_unlock, the view whose tap calls setIvUnlock.
    target.ivUnlock = Utils.findRequiredViewAsType(source, R.id.img_unlock, "field 'ivUnlock'", ImageView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txtDistance'", TextView.class);
    target.txtDisUnit = Utils.findRequiredViewAsType(source, R.id.txt_distance_unit, "field 'txtDisUnit'", TextView.class);
    target.txtSpeed = Utils.findRequiredViewAsType(source, R.id.txt_extra, "field 'txtSpeed'", TextView.class);
    // txtUnit sits on txt_stest_unit, while txtDisUnit uses txt_distance_unit.
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txt_stest_unit, "field 'txtUnit'", TextView.class);
    target.rlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'rlMap'", RelativeLayout.class);
    target.longPress = Utils.findRequiredViewAsType(source, R.id.longPress, "field 'longPress'", LongPressToFinishButton.class);
    // The AMap MapView is only looked up here; nothing in this binding forwards lifecycle calls to
    // it.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.llStartEnd = Utils.findRequiredViewAsType(source, R.id.llStartEnd, "field 'llStartEnd'", LinearLayout.class);
    target.topContent = Utils.findRequiredViewAsType(source, R.id.topContent, "field 'topContent'", LinearLayout.class);
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.ivMap, "field 'ivMap'", ImageView.class);
    target.ivExitMap = Utils.findRequiredViewAsType(source, R.id.ivExitMap, "field 'ivExitMap'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'title'", TextView.class);
    // The lock overlay is the view with id layout, typed PagerLayout.
    target.lockLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'lockLayout'", PagerLayout.class);
    // txtCountDown is txt_count, and txtDingWei below is txt_dingwei.
    target.txtCountDown = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCountDown'", TextView.class);
    target.llGps = Utils.findRequiredViewAsType(source, R.id.llGps, "field 'llGps'", LinearLayout.class);
    target.ivGps1 = Utils.findRequiredViewAsType(source, R.id.ivGps1, "field 'ivGps1'", ImageView.class);
    target.ivGps2 = Utils.findRequiredViewAsType(source, R.id.ivGps2, "field 'ivGps2'", ImageView.class);
    target.ivGps3 = Utils.findRequiredViewAsType(source, R.id.ivGps3, "field 'ivGps3'", ImageView.class);
    target.txtDingWei = Utils.findRequiredViewAsType(source, R.id.txt_dingwei, "field 'txtDingWei'", TextView.class);
    // There are two MyChronometer fields: chronometer on id chronometer and chronometer2 on id
    // cml.
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", MyChronometer.class);
    target.chronometer2 = Utils.findRequiredViewAsType(source, R.id.cml, "field 'chronometer2'", MyChronometer.class);
    // distance2 and speed2 come from txt_stest2 and txt_extra2, a second pair next to txt_distance
    // and txt_extra.
    target.distance2 = Utils.findRequiredViewAsType(source, R.id.txt_stest2, "field 'distance2'", TextView.class);
    target.speed2 = Utils.findRequiredViewAsType(source, R.id.txt_extra2, "field 'speed2'", TextView.class);
    view_tvStart = Utils.findRequiredView(source, R.id.tvStart, "method 'clickStart'");
    // Debounced: ButterKnife lets one click through per frame across all bound views, so a double
    // tap on start reaches clickStart once.
    view_tvStart.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStart();
      }
    });
    view_ib_pause = Utils.findRequiredView(source, R.id.ib_pause, "method 'clickpause'");
    // clickpause is called without the view, since the activity already holds the same view as
    // ibpause.
    view_ib_pause.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickpause();
      }
    });
    view_img_unlock = Utils.findRequiredView(source, R.id.img_unlock, "method 'setIvUnlock'");
    view_img_unlock.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvUnlock();
      }
    });
    view_ivMap = Utils.findRequiredView(source, R.id.ivMap, "method 'clickMap'");
    // ivMap is both a field and the clickMap trigger, and ivExitMap below mirrors it for
    // clickExitMap.
    view_ivMap.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMap();
      }
    });
    view_ivExitMap = Utils.findRequiredView(source, R.id.ivExitMap, "method 'clickExitMap'");
    view_ivExitMap.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExitMap();
      }
    });
    // ivMapType must exist in the layout even though only its listener is used; a missing view
    // throws here.
    view_ivMapType = Utils.findRequiredView(source, R.id.ivMapType, "method 'changeMapType'");
    view_ivMapType.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMapType();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportActivityBak target = this.target;
    // A second unbind is rejected here rather than failing on the nulled view fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are dropped so the activity no longer points into a destroyed view tree.
    target.ibend = null;
    target.ibstart = null;
    target.ibpause = null;
    target.ivUnlock = null;
    target.txtDistance = null;
    target.txtDisUnit = null;
    target.txtSpeed = null;
    target.txtUnit = null;
    target.rlMap = null;
    target.longPress = null;
    target.map = null;
    target.llStartEnd = null;
    target.topContent = null;
    target.ivMap = null;
    target.ivExitMap = null;
    target.title = null;
    target.lockLayout = null;
    target.txtCountDown = null;
    target.llGps = null;
    target.ivGps1 = null;
    target.ivGps2 = null;
    target.ivGps3 = null;
    target.txtDingWei = null;
    target.chronometer = null;
    target.chronometer2 = null;
    target.distance2 = null;
    target.speed2 = null;
    // Listeners are detached because each anonymous listener captures the activity as target.
    view_tvStart.setOnClickListener(null);
    view_tvStart = null;
    view_ib_pause.setOnClickListener(null);
    view_ib_pause = null;
    view_img_unlock.setOnClickListener(null);
    view_img_unlock = null;
    view_ivMap.setOnClickListener(null);
    view_ivMap = null;
    view_ivExitMap.setOnClickListener(null);
    view_ivExitMap = null;
    view_ivMapType.setOnClickListener(null);
    view_ivMapType = null;
  }
}
