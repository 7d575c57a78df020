/*
 * Connects the fields and click handlers of the GPS workout activity to the views of its layout,
 * and clears them again in unbind. Several views are bound twice, once into a field and once to a
 * click method, because the activity both changes them and reacts to their taps. unbind may run
 * only once; a second call throws.
 */
package com.mivoto.cpluse.ui.homepage.step;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mivoto.cpluse.ui.widget.view.LongPressToFinishButton;
import com.mivoto.cpluse.ui.widget.view.MyChronometer;
import com.mivoto.cpluse.ui.widget.view.PagerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

/** Binds the views of activity_googlesport and the workout controls. */
public class GoogleSportActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null here means the bindings are gone.
   */
  private GoogleSportActivity target;
  /**
   * Each view that carries a listener is kept so unbind can detach it. Some of these are the same
   * views the target holds in its own fields.
   */
  private View view_in_peo_sport_start;
  private View view_ib_peo_sport_pause;
  private View view_ib_peo_sport_lock;
  private View view_ib_peo_sport_map;
  private View view_ib_peo_sport_exitmap;
  /**
   * The map-type toggle has a listener but no field in the activity.
   */
  private View view_ivMapType;

  public GoogleSportActivity_ViewBinding(final GoogleSportActivity target, View source) {
    this.target = target;
    // Each lookup throws an IllegalStateException naming the field if the id is missing from the
    // layout or the view is not of the requested class.
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.peo_sport_distance, "field 'txtDistance'", TextView.class);
    target.txtDisUnit = Utils.findRequiredViewAsType(source, R.id.peo_sport_distanceunit, "field 'txtDisUnit'", TextView.class);
    target.txtSpeed = Utils.findRequiredViewAsType(source, R.id.peo_sport_speed, "field 'txtSpeed'", TextView.class);
    // Main workout timer. A second MyChronometer is bound below to peo_sport_pause2 as
    // chronometer2.
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.peo_sport_time, "field 'chronometer'", MyChronometer.class);
    target.llStartEnd = Utils.findRequiredViewAsType(source, R.id.start_content, "field 'llStartEnd'", LinearLayout.class);
    target.topContent = Utils.findRequiredViewAsType(source, R.id.topcontent, "field 'topContent'", LinearLayout.class);
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.ib_peo_sport_map, "field 'ivMap'", ImageView.class);
    target.ibend = Utils.findRequiredViewAsType(source, R.id.in_peo_sport_end, "field 'ibend'", TextView.class);
    // speed2 and distance2 are a second set of readouts, bound to pauseValue2 and
    // tv_peo_sport_distance.
    target.speed2 = Utils.findRequiredViewAsType(source, R.id.pauseValue2, "field 'speed2'", TextView.class);
    target.txtCountDown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'txtCountDown'", TextView.class);
    target.ibpause = Utils.findRequiredViewAsType(source, R.id.ib_peo_sport_pause, "field 'ibpause'", ImageButton.class);
    // The start view is a TextView here and also gets the clickStart listener below.
    target.ibstart = Utils.findRequiredViewAsType(source, R.id.in_peo_sport_start, "field 'ibstart'", TextView.class);
    target.rlMap = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'rlMap'", RelativeLayout.class);
    target.ivExitMap = Utils.findRequiredViewAsType(source, R.id.ib_peo_sport_exitmap, "field 'ivExitMap'", ImageView.class);
    // ivUnlock is the view with id ib_peo_sport_lock; tapping it calls setIvUnlock.
    target.ivUnlock = Utils.findRequiredViewAsType(source, R.id.ib_peo_sport_lock, "field 'ivUnlock'", ImageView.class);
    target.txtDingWei = Utils.findRequiredViewAsType(source, R.id.searching, "field 'txtDingWei'", TextView.class);
    target.distance2 = Utils.findRequiredViewAsType(source, R.id.tv_peo_sport_distance, "field 'distance2'", TextView.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.peo_sport_unit, "field 'txtUnit'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.sport_title, "field 'title'", TextView.class);
    target.ivGps1 = Utils.findRequiredViewAsType(source, R.id.gps1, "field 'ivGps1'", ImageView.class);
    target.ivGps2 = Utils.findRequiredViewAsType(source, R.id.gps2, "field 'ivGps2'", ImageView.class);
    target.ivGps3 = Utils.findRequiredViewAsType(source, R.id.gps3, "field 'ivGps3'", ImageView.class);
    target.llGps = Utils.findRequiredViewAsType(source, R.id.gps_status, "field 'llGps'", LinearLayout.class);
    // Must be a LongPressToFinishButton or a subclass, or the type check throws.
    target.longPress = Utils.findRequiredViewAsType(source, R.id.longpress, "field 'longPress'", LongPressToFinishButton.class);
    target.lockLayout = Utils.findRequiredViewAsType(source, R.id.screenlock, "field 'lockLayout'", PagerLayout.class);
    target.chronometer2 = Utils.findRequiredViewAsType(source, R.id.peo_sport_pause2, "field 'chronometer2'", MyChronometer.class);
    view_in_peo_sport_start = Utils.findRequiredView(source, R.id.in_peo_sport_start, "method 'clickStart'");
    // ButterKnife's DebouncingOnClickListener shares one enabled flag among all its instances, so
    // a second tap on any bound view in the same frame is dropped.
    view_in_peo_sport_start.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStart();
      }
    });
    // Same view as ibpause. clickpause takes no argument, so the view itself is not passed on.
    view_ib_peo_sport_pause = Utils.findRequiredView(source, R.id.ib_peo_sport_pause, "method 'clickpause'");
    view_ib_peo_sport_pause.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickpause();
      }
    });
    view_ib_peo_sport_lock = Utils.findRequiredView(source, R.id.ib_peo_sport_lock, "method 'setIvUnlock'");
    view_ib_peo_sport_lock.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvUnlock();
      }
    });
    // The map button is both the ivMap field and the clickMap trigger. ib_peo_sport_exitmap
    // likewise feeds ivExitMap and clickExitMap.
    view_ib_peo_sport_map = Utils.findRequiredView(source, R.id.ib_peo_sport_map, "method 'clickMap'");
    view_ib_peo_sport_map.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMap();
      }
    });
    view_ib_peo_sport_exitmap = Utils.findRequiredView(source, R.id.ib_peo_sport_exitmap, "method 'clickExitMap'");
    view_ib_peo_sport_exitmap.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExitMap();
      }
    });
    // Throws if the layout has no ivMapType view, even though no field uses it.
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
    GoogleSportActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree once it is torn down.
    target.txtDistance = null;
    target.txtDisUnit = null;
    target.txtSpeed = null;
    target.chronometer = null;
    target.llStartEnd = null;
    target.topContent = null;
    target.ivMap = null;
    target.ibend = null;
    target.speed2 = null;
    target.txtCountDown = null;
    target.ibpause = null;
    target.ibstart = null;
    target.rlMap = null;
    target.ivExitMap = null;
    target.ivUnlock = null;
    target.txtDingWei = null;
    target.distance2 = null;
    target.txtUnit = null;
    target.title = null;
    target.ivGps1 = null;
    target.ivGps2 = null;
    target.ivGps3 = null;
    target.llGps = null;
    target.longPress = null;
    target.lockLayout = null;
    target.chronometer2 = null;
    // Detaching the listeners breaks the link from view to activity that each anonymous listener
    // holds through its captured target.
    view_in_peo_sport_start.setOnClickListener(null);
    view_in_peo_sport_start = null;
    view_ib_peo_sport_pause.setOnClickListener(null);
    view_ib_peo_sport_pause = null;
    view_ib_peo_sport_lock.setOnClickListener(null);
    view_ib_peo_sport_lock = null;
    view_ib_peo_sport_map.setOnClickListener(null);
    view_ib_peo_sport_map = null;
    view_ib_peo_sport_exitmap.setOnClickListener(null);
    view_ib_peo_sport_exitmap = null;
    view_ivMapType.setOnClickListener(null);
    view_ivMapType = null;
  }
}
