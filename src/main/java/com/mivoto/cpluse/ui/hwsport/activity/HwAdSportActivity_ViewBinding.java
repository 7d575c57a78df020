/*
 * Wires HwAdSportActivity to its layout. The constructor copies twenty-one views into the
 * activity's fields and attaches debounced click listeners to five views: three call onViewClicked
 * and two call onViewClicked2, each passing the tapped view. unbind nulls those fields and
 * detaches the listeners, and it may run only once per binding.
 */
package com.mivoto.cpluse.ui.hwsport.activity;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.maps.MapView;
import com.mivoto.cpluse.ui.widget.view.ItemSelectorView;
import com.mivoto.cpluse.ui.widget.view.LongPressToFinishButton;
import com.mivoto.cpluse.ui.widget.view.PagerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

/** Binds the views of activity_hwadsport and the workout controls. */
public class HwAdSportActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  private HwAdSportActivity target;
  /**
   * These fields keep the clickable views only so that unbind can remove their listeners.
   */
  private View view_ibstart;
  private View view_ivPauseRun;
  private View view_ivUnLock;
  private View view_idUp;
  private View view_ivDown;

  /**
   * As with the other bindings, a missing id or a view of another type throws
   * IllegalStateException naming the quoted field when the binding is built.
   */
  public HwAdSportActivity_ViewBinding(final HwAdSportActivity target, View source) {
    this.target = target;
    target.itemDuration2 = Utils.findRequiredViewAsType(source, R.id.itemDuration2, "field 'itemDuration2'", ItemSelectorView.class);
    target.txtCountDown = Utils.findRequiredViewAsType(source, R.id.txtCountDown, "field 'txtCountDown'", TextView.class);
    // The binding only stores the map view and calls none of its methods.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.txtDisUnit = Utils.findRequiredViewAsType(source, R.id.txtDisUnit, "field 'txtDisUnit'", TextView.class);
    target.itemDistance = Utils.findRequiredViewAsType(source, R.id.itemDistance, "field 'itemDistance'", ItemSelectorView.class);
    target.itemCalories = Utils.findRequiredViewAsType(source, R.id.itemCalories, "field 'itemCalories'", ItemSelectorView.class);
    target.itemDuration = Utils.findRequiredViewAsType(source, R.id.itemDuration, "field 'itemDuration'", ItemSelectorView.class);
    target.ibstart = Utils.findRequiredViewAsType(source, R.id.ibstart, "field 'ibstart'", TextView.class);
    // ibend is bound only as a field; this binding gives it no listener.
    target.ibend = Utils.findRequiredViewAsType(source, R.id.ibend, "field 'ibend'", TextView.class);
    target.llStartEnd = Utils.findRequiredViewAsType(source, R.id.llStartEnd, "field 'llStartEnd'", LinearLayout.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.llDetail, "field 'llDetail'", LinearLayout.class);
    target.llSimple = Utils.findRequiredViewAsType(source, R.id.llSimple, "field 'llSimple'", LinearLayout.class);
    target.longPress = Utils.findRequiredViewAsType(source, R.id.longPress, "field 'longPress'", LongPressToFinishButton.class);
    target.rlUnLock = Utils.findRequiredViewAsType(source, R.id.rlUnLock, "field 'rlUnLock'", RelativeLayout.class);
    target.ivPauseRun = Utils.findRequiredViewAsType(source, R.id.ivPauseRun, "field 'ivPauseRun'", ImageView.class);
    // The field ivUnlock comes from id ivUnLock, whose listener is set further down.
    target.ivUnlock = Utils.findRequiredViewAsType(source, R.id.ivUnLock, "field 'ivUnlock'", ImageView.class);
    target.lockLayout = Utils.findRequiredViewAsType(source, R.id.lockLayout, "field 'lockLayout'", PagerLayout.class);
    target.rlCount = Utils.findRequiredViewAsType(source, R.id.rlCount, "field 'rlCount'", RelativeLayout.class);
    target.itemPace = Utils.findRequiredViewAsType(source, R.id.itemPace, "field 'itemPace'", ItemSelectorView.class);
    // ivGpsSignal comes from id item4, so renaming either one breaks this lookup.
    target.ivGpsSignal = Utils.findRequiredViewAsType(source, R.id.item4, "field 'ivGpsSignal'", ImageView.class);
    // ibstart, ivPauseRun and ivUnLock share onViewClicked, so the activity tells them apart by
    // the view passed in.
    view_ibstart = Utils.findRequiredView(source, R.id.ibstart, "method 'onViewClicked'");
    view_ibstart.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view_ivPauseRun = Utils.findRequiredView(source, R.id.ivPauseRun, "method 'onViewClicked'");
    view_ivPauseRun.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view_ivUnLock = Utils.findRequiredView(source, R.id.ivUnLock, "method 'onViewClicked'");
    view_ivUnLock.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // idUp and ivDown have no fields on the activity; they are looked up only for their
    // onViewClicked2 listeners.
    view_idUp = Utils.findRequiredView(source, R.id.idUp, "method 'onViewClicked2'");
    view_idUp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view_ivDown = Utils.findRequiredView(source, R.id.ivDown, "method 'onViewClicked2'");
    view_ivDown.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HwAdSportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling right after copying makes a second unbind fail the check above.
    this.target = null;

    // Nulling every field drops the activity's references to views of the released layout, the map
    // view included.
    target.itemDuration2 = null;
    target.txtCountDown = null;
    target.mMapView = null;
    target.txtDistance = null;
    target.txtDisUnit = null;
    target.itemDistance = null;
    target.itemCalories = null;
    target.itemDuration = null;
    target.ibstart = null;
    target.ibend = null;
    target.llStartEnd = null;
    target.llDetail = null;
    target.llSimple = null;
    target.longPress = null;
    target.rlUnLock = null;
    target.ivPauseRun = null;
    target.ivUnlock = null;
    target.lockLayout = null;
    target.rlCount = null;
    target.itemPace = null;
    target.ivGpsSignal = null;
    // Listeners go before the references, because each anonymous listener captures target and
    // would otherwise keep the activity reachable from its views.
    view_ibstart.setOnClickListener(null);
    view_ibstart = null;
    view_ivPauseRun.setOnClickListener(null);
    view_ivPauseRun = null;
    view_ivUnLock.setOnClickListener(null);
    view_ivUnLock = null;
    view_idUp.setOnClickListener(null);
    view_idUp = null;
    view_ivDown.setOnClickListener(null);
    view_ivDown = null;
  }
}
