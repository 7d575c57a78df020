/*
 * Connects a HistoryMapFragment to its inflated layout, including a TextureMapView from the AMap
 * SDK under R.id.map. The constructor resolves each view by id, writes it into the fragment's
 * fields, and wires seven views to the fragment's onViewClicked handlers through debounced
 * listeners. Those seven views are also held here, so unbind can later remove their listeners and
 * null the fragment fields. unbind throws if it is called a second time.
 */
package com.mivoto.cpluse.ui.hwsport.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.CircleImageView;
import com.mivoto.cpluse.ui.widget.view.ItemHistoryView;
import com.mivoto.cpluse.ui.widget.view.MyTextView;

public class HistoryMapFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; unbind nulls it, and that null is what makes a later unbind throw.
   */
  private HistoryMapFragment target;

  /**
   * This field and the six that follow hold the views that carry click listeners, so unbind can
   * reach them again. ivShowLocation, txtclick, ivJinggao and ivShowStatiteMode have no fragment
   * field, so these fields are their only references.
   */
  private View viewTxtclick;

  private View viewIvShowLocation;

  private View viewIvTipDistance;

  private View viewIvKai;

  private View viewIvJinggao;

  private View viewIvShowkm;

  private View viewIvShowStatiteMode;

  /**
   * findRequiredView and findRequiredViewAsType throw when the id is absent under source, and the
   * typed form also throws on a class mismatch. The string argument goes into that message: a
   * missing R.id.map reports "field 'mMapView'". Binding stops at the first failure, leaving later
   * fields unassigned.
   */
  public HistoryMapFragment_ViewBinding(final HistoryMapFragment target, View source) {
    this.target = target;

    View view;
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.itemDuration = Utils.findRequiredViewAsType(source, R.id.itemDuration, "field 'itemDuration'", ItemHistoryView.class);
    target.itemPingjunPeisu = Utils.findRequiredViewAsType(source, R.id.itemPingjunPeisu, "field 'itemPingjunPeisu'", ItemHistoryView.class);
    target.itemalo = Utils.findRequiredViewAsType(source, R.id.itemalo, "field 'itemalo'", ItemHistoryView.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
    // One lookup feeds both the cast into txtShowKm and the listener, so both refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.ivShowkm, "field 'txtShowKm' and method 'onViewClicked34'");
    target.txtShowKm = Utils.castView(view, R.id.ivShowkm, "field 'txtShowKm'", ImageView.class);
    viewIvShowkm = view;
    // The debounce flag is shared by every DebouncingOnClickListener and is reset by a task posted
    // to the main thread. Only the first of several taps delivered before that reset reaches the
    // fragment, even across different views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked34();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTipDistance, "field 'ivTipDistance' and method 'onViewClicked1'");
    target.ivTipDistance = Utils.castView(view, R.id.ivTipDistance, "field 'ivTipDistance'", ImageView.class);
    viewIvTipDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1();
      }
    });
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rlDetail, "field 'rlDetail'", RelativeLayout.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.llDetail, "field 'llDetail'", LinearLayout.class);
    target.txtSlow = Utils.findRequiredViewAsType(source, R.id.txtSlow, "field 'txtSlow'", MyTextView.class);
    target.txtQuick = Utils.findRequiredViewAsType(source, R.id.txtQuick, "field 'txtQuick'", MyTextView.class);
    // The map view is stored like any other field; nothing here calls its lifecycle methods.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
    target.rlMapTips = Utils.findRequiredViewAsType(source, R.id.rlMapTips, "field 'rlMapTips'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivKai, "field 'ivKai' and method 'onViewClicked2'");
    target.ivKai = Utils.castView(view, R.id.ivKai, "field 'ivKai'", ImageView.class);
    viewIvKai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2();
      }
    });
    // This lookup and the next three bind only a handler, so their only reference is kept in this
    // object.
    view = Utils.findRequiredView(source, R.id.ivShowLocation, "method 'onViewClicked'");
    viewIvShowLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtclick, "method 'onViewClicked3'");
    viewTxtclick = view;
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
    view = Utils.findRequiredView(source, R.id.ivShowStatiteMode, "method 'onViewClicked5'");
    viewIvShowStatiteMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked5();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local first, so clearing this.target still leaves it available for
    // nulling the fields below.
    HistoryMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTime = null;
    target.txtDistance = null;
    target.ivHead = null;
    target.itemDuration = null;
    target.itemPingjunPeisu = null;
    target.itemalo = null;
    target.txtUnit = null;
    target.txtShowKm = null;
    target.ivTipDistance = null;
    target.txtType = null;
    target.rlDetail = null;
    target.llDetail = null;
    target.txtSlow = null;
    target.txtQuick = null;
    // Clearing mMapView drops the fragment's reference to the map view.
    target.mMapView = null;
    target.rlMapTips = null;
    target.ivKai = null;

    // The listeners capture the fragment, so each is removed to stop the views from holding it
    // after unbind. Each listener is cleared before its view reference is nulled, because the
    // reference is needed to reach the view.
    viewIvShowkm.setOnClickListener(null);
    viewIvShowkm = null;
    viewIvTipDistance.setOnClickListener(null);
    viewIvTipDistance = null;
    viewIvKai.setOnClickListener(null);
    viewIvKai = null;
    viewIvShowLocation.setOnClickListener(null);
    viewIvShowLocation = null;
    viewTxtclick.setOnClickListener(null);
    viewTxtclick = null;
    viewIvJinggao.setOnClickListener(null);
    viewIvJinggao = null;
    viewIvShowStatiteMode.setOnClickListener(null);
    viewIvShowStatiteMode = null;
  }
}
