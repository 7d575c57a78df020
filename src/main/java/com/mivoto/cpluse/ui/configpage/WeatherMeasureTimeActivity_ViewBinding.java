/*
 * Attaches WeatherMeasureTimeActivity to its layout: the constructor looks up each view by id,
 * stores it in the activity's fields, and gives the back icon, the finish text and the five rows
 * click listeners that call backs, finishs and setIvSelect5 through setIvSelect25. A view that is
 * both a field and a click source is found once and cast, and the same object is kept in a private
 * field so unbind can reach it. unbind nulls every field it set and removes the seven listeners,
 * and it may run only once.
 */
package com.mivoto.cpluse.ui.configpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

public class WeatherMeasureTimeActivity_ViewBinding implements Unbinder {
  private WeatherMeasureTimeActivity target;

  /**
   * Private copies of the clickable views; unbind nulls the activity's fields first, so these are
   * what it uses to detach the listeners.
   */
  private View ivBackView;

  private View txtFinishView;

  private View rl5View;

  private View rl10View;

  private View rl15View;

  private View rl20View;

  private View rl25View;

  public WeatherMeasureTimeActivity_ViewBinding(final WeatherMeasureTimeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description names both the field and the
    // method, so the error says what needed the view.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'backs'");
    // castView throws if the view is not an ImageView, so a type change in the layout fails here
    // instead of at first use.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Every listener here is a DebouncingOnClickListener with one shared enabled flag: after one
    // click, further clicks on any of these views are dropped until the re-enable step posted to
    // the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backs();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtFinish, "field 'txtFinish' and method 'finishs'");
    target.txtFinish = Utils.castView(view, R.id.txtFinish, "field 'txtFinish'", TextView.class);
    txtFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishs();
      }
    });
    // Tick icons are plain fields with no listener, so the single-step typed lookup is enough.
    target.ivSelect5 = Utils.findRequiredViewAsType(source, R.id.ivSelect5, "field 'ivSelect5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl5, "field 'rl5' and method 'setIvSelect5'");
    target.rl5 = Utils.castView(view, R.id.rl5, "field 'rl5'", RelativeLayout.class);
    rl5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIvSelect5();
      }
    });
    target.ivSelect10 = Utils.findRequiredViewAsType(source, R.id.ivSelect10, "field 'ivSelect10'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl10, "field 'rl10' and method 'setIvSelect10'");
    target.rl10 = Utils.castView(view, R.id.rl10, "field 'rl10'", RelativeLayout.class);
    rl10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIvSelect10();
      }
    });
    target.ivSelect15 = Utils.findRequiredViewAsType(source, R.id.ivSelect15, "field 'ivSelect15'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl15, "field 'rl15' and method 'setIvSelect15'");
    target.rl15 = Utils.castView(view, R.id.rl15, "field 'rl15'", RelativeLayout.class);
    rl15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIvSelect15();
      }
    });
    target.ivSelect20 = Utils.findRequiredViewAsType(source, R.id.ivSelect20, "field 'ivSelect20'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl20, "field 'rl20' and method 'setIvSelect20'");
    target.rl20 = Utils.castView(view, R.id.rl20, "field 'rl20'", RelativeLayout.class);
    rl20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIvSelect20();
      }
    });
    target.ivSelect25 = Utils.findRequiredViewAsType(source, R.id.ivSelect25, "field 'ivSelect25'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl25, "field 'rl25' and method 'setIvSelect25'");
    target.rl25 = Utils.castView(view, R.id.rl25, "field 'rl25'", RelativeLayout.class);
    rl25View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIvSelect25();
      }
    });
    // Labels get no listener; the activity sets their text in onCreate right after binding, which
    // needs them assigned here.
    target.txtLabel30 = Utils.findRequiredViewAsType(source, R.id.txtLabel30, "field 'txtLabel30'", TextView.class);
    target.txtLabel60 = Utils.findRequiredViewAsType(source, R.id.txtLabel60, "field 'txtLabel60'", TextView.class);
    target.txtLabel120 = Utils.findRequiredViewAsType(source, R.id.txtLabel120, "field 'txtLabel120'", TextView.class);
    target.txtLabel160 = Utils.findRequiredViewAsType(source, R.id.txtLabel160, "field 'txtLabel160'", TextView.class);
    target.txtLabel240 = Utils.findRequiredViewAsType(source, R.id.txtLabel240, "field 'txtLabel240'", TextView.class);
  }

  @Override
  public void unbind() {
    WeatherMeasureTimeActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of reaching
    // the already nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txtFinish = null;
    target.ivSelect5 = null;
    target.rl5 = null;
    target.ivSelect10 = null;
    target.rl10 = null;
    target.ivSelect15 = null;
    target.rl15 = null;
    target.ivSelect20 = null;
    target.rl20 = null;
    target.ivSelect25 = null;
    target.rl25 = null;
    target.txtLabel30 = null;
    target.txtLabel60 = null;
    target.txtLabel120 = null;
    target.txtLabel160 = null;
    target.txtLabel240 = null;

    // Removing each listener stops the rows and buttons from calling into the activity after
    // unbind; the reference is dropped afterwards.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    txtFinishView.setOnClickListener(null);
    txtFinishView = null;
    rl5View.setOnClickListener(null);
    rl5View = null;
    rl10View.setOnClickListener(null);
    rl10View = null;
    rl15View.setOnClickListener(null);
    rl15View = null;
    rl20View.setOnClickListener(null);
    rl20View = null;
    rl25View.setOnClickListener(null);
    rl25View = null;
  }
}
