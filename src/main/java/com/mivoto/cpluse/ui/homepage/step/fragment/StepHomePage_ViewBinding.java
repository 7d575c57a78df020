/*
 * Wires StepHomePage to its inflated layout. The constructor fills the page's view fields from
 * source and gives ten views debounced click listeners that call the page's handlers; unbind
 * reverses both. Where a view is both a field and a click source, both lookups return the same
 * view object. The constructor needs the layout to exist already, and unbind may run only once per
 * binding.
 */
package com.mivoto.cpluse.ui.homepage.step.fragment;

import android.support.annotation.CallSuper;
import android.view.View;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mivoto.cpluse.ui.homepage.step.view.StepProgressBar;
import com.mivoto.cpluse.ui.widget.view.MyTextView;
import com.mivoto.cpluse.ui.widget.view.NoScrollViewPager;
import com.mivoto.cpluse.ui.widget.view.VpSwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

/** Binds the steps page: its figures, the month calendar and the page's actions. */
public class StepHomePage_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks a binding that has already been released.
   */
  private StepHomePage target;
  /**
   * The view_ fields keep the clickable views only so that unbind can detach their listeners; the
   * page never sees them.
   */
  private View view_calLeft;
  private View view_calRight;
  private View view_mStepProgressBar;
  private View view_ivStepShare;
  private View view_ivQiandao;
  private View view_txtRun;
  private View view_txtCalo;
  private View view_txtToday;
  private View view_ivXs;
  private View view_txtStepGoal;

  /**
   * Utils.findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
   * is absent or the view has another type. A layout change therefore fails here at bind time
   * rather than later as a NullPointerException.
   */
  public StepHomePage_ViewBinding(final StepHomePage target, View source) {
    this.target = target;
    target.txtToday = Utils.findRequiredViewAsType(source, R.id.txtToday, "field 'txtToday'", TextView.class);
    target.txtRun = Utils.findRequiredViewAsType(source, R.id.txtRun, "field 'txtRun'", TextView.class);
    target.ivQiandao = Utils.findRequiredViewAsType(source, R.id.ivQiandao, "field 'ivQiandao'", ImageView.class);
    target.txtStepGoal = Utils.findRequiredViewAsType(source, R.id.txtStepGoal, "field 'txtStepGoal'", MyTextView.class);
    target.txtStep = Utils.findRequiredViewAsType(source, R.id.txtStep, "field 'txtStep'", MyTextView.class);
    target.txtCalo = Utils.findRequiredViewAsType(source, R.id.txtCalo, "field 'txtCalo'", MyTextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", MyTextView.class);
    target.txtWeatherState = Utils.findRequiredViewAsType(source, R.id.txtWeatherState, "field 'txtWeatherState'", TextView.class);
    target.txtWeather = Utils.findRequiredViewAsType(source, R.id.txtWeather, "field 'txtWeather'", MyTextView.class);
    target.txtUv = Utils.findRequiredViewAsType(source, R.id.txtUv, "field 'txtUv'", MyTextView.class);
    // The field stepProgressBar comes from id mStepProgressBar, the same view that is made
    // clickable further down to call toStaticPage.
    target.stepProgressBar = Utils.findRequiredViewAsType(source, R.id.mStepProgressBar, "field 'stepProgressBar'", StepProgressBar.class);
    target.stempConstraintLayout = Utils.findRequiredViewAsType(source, R.id.stempConstraintLayout, "field 'stempConstraintLayout'", ConstraintLayout.class);
    target.rlTip = Utils.findRequiredViewAsType(source, R.id.rlTip, "field 'rlTip'", RelativeLayout.class);
    target.ivXs = Utils.findRequiredViewAsType(source, R.id.ivXs, "field 'ivXs'", ImageView.class);
    target.qianDaoRelative = Utils.findRequiredViewAsType(source, R.id.qianDaoRelative, "field 'qianDaoRelative'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", VpSwipeRefreshLayout.class);
    target.calRight = Utils.findRequiredViewAsType(source, R.id.calRight, "field 'calRight'", ImageView.class);
    // monthViewPager is bound from id viewPager, and linearLayout below from id linearlayout. A
    // layout rename must follow these ids, not the field names.
    target.monthViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'monthViewPager'", NoScrollViewPager.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.mDateTv, "field 'mDateTv'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearLayout'", LinearLayout.class);
    target.rlNormalGroup = Utils.findRequiredViewAsType(source, R.id.rlNormalGroup, "field 'rlNormalGroup'", Group.class);
    target.groupCalGroup = Utils.findRequiredViewAsType(source, R.id.groupCalGroup, "field 'groupCalGroup'", Group.class);
    // calLeft has no field on the page; it is looked up only to carry its listener.
    view_calLeft = Utils.findRequiredView(source, R.id.calLeft, "method 'onViewClicked'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any such listener until
    // the main thread has run its posted re-enable, so a quick double tap reaches the handler
    // once.
    view_calLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // calLeft and calRight share onViewClicked and pass the tapped view, so the page tells
        // them apart by that view.
        target.onViewClicked(p0);
      }
    });
    view_calRight = Utils.findRequiredView(source, R.id.calRight, "method 'onViewClicked'");
    view_calRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view_mStepProgressBar = Utils.findRequiredView(source, R.id.mStepProgressBar, "method 'toStaticPage'");
    view_mStepProgressBar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStaticPage();
      }
    });
    view_ivStepShare = Utils.findRequiredView(source, R.id.ivStepShare, "method 'toShare'");
    view_ivStepShare.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
    // ivQiandao was already bound as a field above; this second lookup by the same id only adds
    // the qianDao listener.
    view_ivQiandao = Utils.findRequiredView(source, R.id.ivQiandao, "method 'qianDao'");
    view_ivQiandao.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qianDao();
      }
    });
    view_txtRun = Utils.findRequiredView(source, R.id.txtRun, "method 'toRun'");
    view_txtRun.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRun();
      }
    });
    view_txtCalo = Utils.findRequiredView(source, R.id.txtCalo, "method 'toDetailCalo'");
    view_txtCalo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetailCalo();
      }
    });
    // txtToday and ivXs both call cal() without the view, so cal cannot tell which of the two was
    // tapped.
    view_txtToday = Utils.findRequiredView(source, R.id.txtToday, "method 'cal'");
    view_txtToday.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cal();
      }
    });
    view_ivXs = Utils.findRequiredView(source, R.id.ivXs, "method 'cal'");
    view_ivXs.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cal();
      }
    });
    // Tapping the goal figure calls setTarget, which takes no arguments.
    view_txtStepGoal = Utils.findRequiredView(source, R.id.txtStepGoal, "method 'setTarget'");
    view_txtStepGoal.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTarget();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepHomePage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled right after it is copied, so a second unbind call fails the check above
    // instead of clearing twice.
    this.target = null;

    // Nulling the page's fields drops its references to views of the released layout.
    target.txtToday = null;
    target.txtRun = null;
    target.ivQiandao = null;
    target.txtStepGoal = null;
    target.txtStep = null;
    target.txtCalo = null;
    target.txtDistance = null;
    target.txtWeatherState = null;
    target.txtWeather = null;
    target.txtUv = null;
    target.stepProgressBar = null;
    target.stempConstraintLayout = null;
    target.rlTip = null;
    target.ivXs = null;
    target.qianDaoRelative = null;
    target.swipeRefreshLayout = null;
    target.calRight = null;
    target.monthViewPager = null;
    target.mDateTv = null;
    target.linearLayout = null;
    target.rlNormalGroup = null;
    target.groupCalGroup = null;
    // Each anonymous listener captures target, so the listeners are removed before their views are
    // dropped; otherwise the views would keep the page reachable.
    view_calLeft.setOnClickListener(null);
    view_calLeft = null;
    view_calRight.setOnClickListener(null);
    view_calRight = null;
    view_mStepProgressBar.setOnClickListener(null);
    view_mStepProgressBar = null;
    view_ivStepShare.setOnClickListener(null);
    view_ivStepShare = null;
    view_ivQiandao.setOnClickListener(null);
    view_ivQiandao = null;
    view_txtRun.setOnClickListener(null);
    view_txtRun = null;
    view_txtCalo.setOnClickListener(null);
    view_txtCalo = null;
    view_txtToday.setOnClickListener(null);
    view_txtToday = null;
    view_ivXs.setOnClickListener(null);
    view_ivXs = null;
    view_txtStepGoal.setOnClickListener(null);
    view_txtStepGoal = null;
  }
}
