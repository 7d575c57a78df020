/*
 * Connects a HistoryGoogleMapFragment to the views of its inflated layout. The constructor looks
 * up each view by id under the given root, stores it in the matching fragment field, and attaches
 * debounced click listeners that forward taps to the fragment's onViewClicked handlers. It also
 * keeps the seven clickable views in its own fields, so unbind can later detach their listeners
 * and null every fragment field it set. unbind may run only once; a second call throws.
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

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.CircleImageView;
import com.mivoto.cpluse.ui.widget.view.ItemHistoryView;
import com.mivoto.cpluse.ui.widget.view.MyTextView;

public class HistoryGoogleMapFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private HistoryGoogleMapFragment target;

  /**
   * This field and the six below keep each clickable view so unbind can remove its listener. For
   * ivShowLocation, txtclick, ivJinggao and ivShowStatiteMode, these fields are the only
   * references, because the fragment has no field for them.
   */
  private View viewTxtclick;

  private View viewIvShowLocation;

  private View viewIvTipDistance;

  private View viewIvKai;

  private View viewIvJinggao;

  private View viewIvShowkm;

  private View viewIvShowStatiteMode;

  /**
   * Each required lookup throws if source has no view with that id, and a typed lookup also throws
   * if the view has another class. The quoted text names the field or method in the message: a
   * layout without R.id.ivKai fails with "field 'ivKai' and method 'onViewClicked2'". Lookups run
   * in order, so the first missing view stops binding and later fields stay unset.
   */
  public HistoryGoogleMapFragment_ViewBinding(final HistoryGoogleMapFragment target, View source) {
    this.target = target;

    View view;
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.itemDuration = Utils.findRequiredViewAsType(source, R.id.itemDuration, "field 'itemDuration'", ItemHistoryView.class);
    target.itemPingjunPeisu = Utils.findRequiredViewAsType(source, R.id.itemPingjunPeisu, "field 'itemPingjunPeisu'", ItemHistoryView.class);
    target.itemalo = Utils.findRequiredViewAsType(source, R.id.itemalo, "field 'itemalo'", ItemHistoryView.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
    // Found once as a plain View and then cast, so the same instance serves both the txtShowKm
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.ivShowkm, "field 'txtShowKm' and method 'onViewClicked34'");
    target.txtShowKm = Utils.castView(view, R.id.ivShowkm, "field 'txtShowKm'", ImageView.class);
    viewIvShowkm = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // in a task posted to the main thread. Two taps in the same frame, even on different views
    // here, therefore run only the first handler.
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
    // Only a click handler is bound for this view and the next three; no fragment field is set.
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
    // The target is copied to a local before this.target is cleared, so its fields can still be
    // nulled while a second unbind sees null and throws.
    HistoryGoogleMapFragment target = this.target;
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
    target.rlMapTips = null;
    target.ivKai = null;

    // Each listener captures the fragment, so removing it stops the view tree from holding the
    // fragment after unbinding. The listener must be cleared before the stored view reference is
    // dropped, since that reference is the only way to reach the view.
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
