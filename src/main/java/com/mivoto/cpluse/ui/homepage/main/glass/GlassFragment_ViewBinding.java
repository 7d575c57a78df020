/*
 * Binds GlassFragment's three text views, the v2 view and the swipe refresh layout from the
 * inflated layout. It also attaches debounced click listeners on five views that forward to the
 * fragment's onViewClicked and onViewClicked2. Each clickable view is kept in a field here so
 * unbind can detach its listener. Unbind also nulls the fragment's bound fields, and a second call
 * throws.
 */
package com.mivoto.cpluse.ui.homepage.main.glass;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.VpSwipeRefreshLayout;

public class GlassFragment_ViewBinding implements Unbinder {
  private GlassFragment target;

  private View historyView;
  private View shareView;
  private View nearbyView;
  private View ditouView;
  private View guangxianView;

  public GlassFragment_ViewBinding(final GlassFragment target, View source) {
    this.target = target;

    View view;
    // v2 is bound as a plain View, so no type cast is checked for it.
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.txtJuliJIn = Utils.findRequiredViewAsType(source, R.id.txtJuliJIn, "field 'txtJuliJIn'", TextView.class);
    target.txtDitou = Utils.findRequiredViewAsType(source, R.id.txtDitou, "field 'txtDitou'", TextView.class);
    target.txtGxRuo = Utils.findRequiredViewAsType(source, R.id.txtGxRuo, "field 'txtGxRuo'", TextView.class);
    // The field and id names differ here: swipeRefreshLayout is looked up by
    // stepSwiperefreshlayout, and the two must stay paired.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.stepSwiperefreshlayout, "field 'swipeRefreshLayout'", VpSwipeRefreshLayout.class);
    // llHistory calls both handlers in order. onViewClicked runs first and does nothing for this
    // id, then onViewClicked2 opens the statistics screen with type 0.
    view = Utils.findRequiredView(source, R.id.llHistory, "method 'onViewClicked' and method 'onViewClicked2'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
        target.onViewClicked2(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtShare, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // rlNearby, rlDitou and rlGuangxian go only to onViewClicked2, whose switch on the view id
    // chooses the type extra.
    view = Utils.findRequiredView(source, R.id.rlNearby, "method 'onViewClicked2'");
    nearbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked2(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDitou, "method 'onViewClicked2'");
    ditouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked2(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGuangxian, "method 'onViewClicked2'");
    guangxianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked2(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GlassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated call hits the guard above.
    this.target = null;

    target.v2 = null;
    target.txtJuliJIn = null;
    target.txtDitou = null;
    target.txtGxRuo = null;
    target.swipeRefreshLayout = null;

    // Removing each listener drops the view's reference to the captured fragment.
    historyView.setOnClickListener(null);
    historyView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    nearbyView.setOnClickListener(null);
    nearbyView = null;
    ditouView.setOnClickListener(null);
    ditouView = null;
    guangxianView.setOnClickListener(null);
    guangxianView = null;
  }
}
