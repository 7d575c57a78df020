/*
 * Links SleepSecondPage's view fields to views in its inflated layout, wires click handlers to its
 * methods, and undoes both in unbind. The constructor looks up each required view by id and casts
 * it to the field's type. It then gives each clickable view a debouncing listener that calls
 * previous, playMusic, next, clickMusic, clickMore, syncSleep or toShare. The clickable views are
 * kept in private fields so unbind can detach their listeners. unbind may run only once, because
 * it clears target.
 */
package com.mivoto.cpluse.ui.homepage.sleep;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.DetailWeekSleepDataChart;
import com.mivoto.cpluse.ui.widget.view.MyTextView;

public class SleepSecondPage_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SleepSecondPage target;

  private View viewPrevious;

  private View viewPlay;

  private View viewNext;

  private View viewMusic;

  private View viewMore;

  private View viewSync;

  private View viewShare;

  /**
   * Each lookup fails with an exception when the id is absent from the layout, so every listed
   * view must exist in fragment_secondsleep2.
   */
  public SleepSecondPage_ViewBinding(final SleepSecondPage target, View source) {
    this.target = target;

    View view;
    target.detailWeekDataChart = Utils.findRequiredViewAsType(source, R.id.detailWeekDataChart, "field 'detailWeekDataChart'", DetailWeekSleepDataChart.class);
    target.txtSleepHour = Utils.findRequiredViewAsType(source, R.id.sleepHour, "field 'txtSleepHour'", MyTextView.class);
    target.txtMusicName = Utils.findRequiredViewAsType(source, R.id.txtMusicName, "field 'txtMusicName'", TextView.class);
    // The countdown field is bound to the view with id tgl, not to an id matching the field name.
    target.musicCountTime = Utils.findRequiredViewAsType(source, R.id.tgl, "field 'musicCountTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPrevious, "field 'ivPrevious' and method 'previous'");
    target.ivPrevious = Utils.castView(view, R.id.ivPrevious, "field 'ivPrevious'", ImageView.class);
    viewPrevious = view;
    // The debouncing listener drops repeated clicks that arrive before the next frame, so a rapid
    // double tap cannot run previous twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previous();
      }
    });
    // The play view is both stored in ivPlay, whose icon the page changes, and wired to playMusic.
    view = Utils.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'playMusic'");
    target.ivPlay = Utils.castView(view, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'next'");
    target.ivNext = Utils.castView(view, R.id.ivNext, "field 'ivNext'", ImageView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    target.txtSleepMinitue = Utils.findRequiredViewAsType(source, R.id.sleepMinitue, "field 'txtSleepMinitue'", MyTextView.class);
    target.txtStartSleep = Utils.findRequiredViewAsType(source, R.id.txtStartSleep, "field 'txtStartSleep'", TextView.class);
    target.txtTotalSleep = Utils.findRequiredViewAsType(source, R.id.txtTotalSleep, "field 'txtTotalSleep'", TextView.class);
    target.txtZaoqiSleep = Utils.findRequiredViewAsType(source, R.id.txtZaoqiSleep, "field 'txtZaoqiSleep'", TextView.class);
    target.txtShenshuiSleep = Utils.findRequiredViewAsType(source, R.id.txtShenshuiSleep, "field 'txtShenshuiSleep'", TextView.class);
    target.txtNoneData = Utils.findRequiredViewAsType(source, R.id.txtNoneData, "field 'txtNoneData'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'll4'", LinearLayout.class);
    target.rlTip = Utils.findRequiredViewAsType(source, R.id.rlTip, "field 'rlTip'", RelativeLayout.class);
    // rlModel3 and rlModel2 are bound only for clicks and have no field on the page.
    view = Utils.findRequiredView(source, R.id.rlModel3, "method 'clickMusic'");
    viewMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlModel2, "method 'clickMore'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMore();
      }
    });
    // The sync and share views are likewise click-only, calling syncSleep and toShare.
    view = Utils.findRequiredView(source, R.id.txtSyncSleep, "method 'syncSleep'");
    viewSync = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.syncSleep();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtShare, "method 'toShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toShare();
      }
    });
  }

  @Override
  public void unbind() {
    SleepSecondPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the page from holding views after its view is destroyed; any page
    // code that runs later finds null views.
    target.detailWeekDataChart = null;
    target.txtSleepHour = null;
    target.txtMusicName = null;
    target.musicCountTime = null;
    target.ivPrevious = null;
    target.ivPlay = null;
    target.ivNext = null;
    target.txtSleepMinitue = null;
    target.txtStartSleep = null;
    target.txtTotalSleep = null;
    target.txtZaoqiSleep = null;
    target.txtShenshuiSleep = null;
    target.txtNoneData = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll4 = null;
    target.rlTip = null;

    // Listeners are detached so these views no longer call back into the page, and the references
    // are dropped.
    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewMusic.setOnClickListener(null);
    viewMusic = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewSync.setOnClickListener(null);
    viewSync = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
