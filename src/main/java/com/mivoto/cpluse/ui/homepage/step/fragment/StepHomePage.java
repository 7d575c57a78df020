/*
 * Shows today's steps, calories and distance as animated counters with a progress bar, plus
 * today's weather, a sign-in button, a collapsible month calendar and shortcuts to start a workout
 * or set the step goal. Step data flows from the HardSdk callback and EventBus events into the
 * shared HomePersenter instance, and startStepAnimations then animates each value from the last
 * shown one to the presenter's current one. Loading happens once per view: onCreateView and
 * setUserVisibleHint both call startIfReady, which loads only when the view exists and the page is
 * visible. onDestroyView undoes each registration made in onCreateView and resets the flags, so a
 * recreated view loads again.
 */
package com.mivoto.cpluse.ui.homepage.step.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.DigitalTrans;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.cpluse.ProductNeed.entity.StepInfos;
import com.mivoto.cpluse.ProductNeed.manager.StepStatisticManage;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.entity.Weather;
import com.mivoto.cpluse.eventbus.InchChange;
import com.mivoto.cpluse.eventbus.InfoChanged;
import com.mivoto.cpluse.eventbus.StepChangeNotify;
import com.mivoto.cpluse.eventbus.SyncStatus;
import com.mivoto.cpluse.eventbus.UpdateUI;
import com.mivoto.cpluse.ui.homepage.ShareActivity;
import com.mivoto.cpluse.ui.homepage.main.view.HomepageFragment;
import com.mivoto.cpluse.ui.homepage.sleep.view.calendar.CalendarView;
import com.mivoto.cpluse.ui.homepage.sleep.view.calendar.CalendarViewBuilder;
import com.mivoto.cpluse.ui.homepage.sleep.view.calendar.CalendarViewPagerAdapter;
import com.mivoto.cpluse.ui.homepage.sleep.view.calendar.CalendarViewPagerListener;
import com.mivoto.cpluse.ui.homepage.sleep.view.calendar.CustomDate;
import com.mivoto.cpluse.ui.homepage.sleep.view.calendar.OnCalenderListener;
import com.mivoto.cpluse.ui.homepage.sleep.view.calendar.RecordState;
import com.mivoto.cpluse.ui.homepage.step.CaloriesAnalyseActivity;
import com.mivoto.cpluse.ui.homepage.step.HomePersenter;
import com.mivoto.cpluse.ui.homepage.step.StepStaticActivity;
import com.mivoto.cpluse.ui.homepage.step.view.StepProgressBar;
import com.mivoto.cpluse.ui.hwsport.activity.HwAdSportActivity;
import com.mivoto.cpluse.ui.hwsport.activity.HwGoogleSportActivity;
import com.mivoto.cpluse.ui.mypage.main.view.TargetSetPopupWindow;
import com.mivoto.cpluse.ui.widget.view.CustomProgressDialog;
import com.mivoto.cpluse.ui.widget.view.HaodianBaohuSetDialog;
import com.mivoto.cpluse.ui.widget.view.MyTextView;
import com.mivoto.cpluse.ui.widget.view.NoScrollViewPager;
import com.mivoto.cpluse.ui.widget.view.QiandaoPopupWindow;
import com.mivoto.cpluse.ui.widget.view.VpSwipeRefreshLayout;
import com.mivoto.cpluse.utils.ACache;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.DensityUtils;
import com.mivoto.cpluse.utils.LocationServiceUtils;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WriteStreamAppend;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StepHomePage extends Fragment implements View.OnClickListener, OnCalenderListener {
	TargetSetPopupWindow targetPopup;
	View rootView;
	Unbinder unbinder;
	@BindView(R.id.txtToday)
	TextView txtToday;
	@BindView(R.id.txtRun)
	TextView txtRun;
	@BindView(R.id.ivQiandao)
	ImageView ivQiandao;
	@BindView(R.id.txtStepGoal)
	MyTextView txtStepGoal;
	@BindView(R.id.txtStep)
	MyTextView txtStep;
	@BindView(R.id.txtCalo)
	MyTextView txtCalo;
	@BindView(R.id.txtDistance)
	MyTextView txtDistance;
	@BindView(R.id.txtWeatherState)
	TextView txtWeatherState;
	@BindView(R.id.txtWeather)
	MyTextView txtWeather;
	@BindView(R.id.txtUv)
	MyTextView txtUv;
	int stepGoal;
	@BindView(R.id.mStepProgressBar)
	StepProgressBar stepProgressBar;

	@BindView(R.id.stempConstraintLayout)
	ConstraintLayout stempConstraintLayout;


	/**
	 * Baselines the next animation starts from; each is set to the value just animated to, and
	 * zeroed to make the next run count up from zero.
	 */
	private float lastInchDistance;
	private float lastKmDistance;
	private int lastStepValue;
	private int lastStepProgress;
	/**
	 * Set when the watch reports new steps and cleared once the delayed refresh has run.
	 */
	private boolean stepChanged;

	@BindView(R.id.rlTip)
	RelativeLayout rlTip;
	@BindView(R.id.ivXs)
	ImageView ivXs;

	@BindView(R.id.qianDaoRelative)
	RelativeLayout qianDaoRelative;
	@BindView(R.id.swipeRefreshLayout)
	VpSwipeRefreshLayout swipeRefreshLayout;
	RxPermissions rxPermissions;

	@BindView(R.id.calRight)
	ImageView calRight;

	private CalendarViewPagerListener pagerListener;
	/**
	 * pageHeightScale and pageUnit arrive through separate calendar callbacks; the pager height is
	 * their product, applied only once both are non-zero.
	 */
	private int pageHeightScale;
	private int pageUnit;
	private CustomDate selectedDate;
	private StepStatisticManage statisticManage;

	@BindView(R.id.viewPager)
	NoScrollViewPager monthViewPager;

	private CalendarView[] calendarViews;

	@BindView(R.id.mDateTv)
	TextView mDateTv;

	@BindView(R.id.linearlayout)
	LinearLayout linearLayout;


	@BindView(R.id.rlNormalGroup)
	Group rlNormalGroup;
	@BindView(R.id.groupCalGroup)
	Group groupCalGroup;

	HomePersenter presenter;
	ValueAnimator distanceAnimator;
	ValueAnimator aniStepAnimator;
	ValueAnimator stepAnimator;
	boolean dataLoaded;
	boolean created;
	/**
	 * Set on SDK result code 56 and cleared at the end of startStepAnimations, so only the first
	 * animation after it restarts from zero.
	 */
	private boolean syncStarted;
	boolean userVisible;
	boolean calExpanded;
	AppArgs appArgs;
	/**
	 * While true, step callbacks update the presenter but schedule no view refresh; onResume
	 * catches up.
	 */
	boolean paused = false;
	final int msgUpdate = 11;
	/**
	 * Runs the step refresh on the main thread for msgUpdate messages, which onStepChanged
	 * debounces and onResume and onInchange send directly.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == msgUpdate) {
				refreshStepView();
				stepChanged = false;
			}
		}
	};
	SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
		@Override
		public void onCallbackResult(int code, boolean success, Object addInfo) {
			super.onCallbackResult(code, success, addInfo);
			// Result code 56 marks the start of a sync here; the flag on the progress bar is set
			// alongside this page's own.
			if (code == 56) {
				Log.d("StepHomePage", "onCallbackResult: 开始同步标志");
				syncStarted = true;
				stepProgressBar.syncStarted = true;
			}
		}

		// Called for each step update from the watch. Bursts are coalesced: each call drops the
		// pending msgUpdate and posts a new one 2000 ms later, so three updates 500 ms apart cause
		// one refresh 2 s after the last.
		@Override
		public void onStepChanged(int step, float dis, int calo, boolean isMetric) {
			// The presenter may not exist yet if the watch reports before the page has loaded, so
			// it is created and initialised on demand here and in the other event handlers.
			if (presenter == null) {
				presenter = HomePersenter.getInstance(getContext());
				presenter.init();
			}
			presenter.setStep(step);
			presenter.setDistance(dis);
			presenter.setCalories(calo);
			stepChanged = true;
			if (paused)
				return;
			handler.removeMessages(msgUpdate);
			handler.sendEmptyMessageDelayed(msgUpdate, 2000);
		}
	};
	String monthTitle = "";

	public StepHomePage() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_homestep12, null);
		statisticManage = StepStatisticManage.getInstance(getContext());
		// Views must be bound before initCalendar and initViews, which both touch bound views.
		unbinder = ButterKnife.bind(this, rootView);
		EventBus.getDefault().register(this);
		appArgs = AppArgs.getInstance(getContext());
		HardSdk.getInstance().addHardSdkCallback(sdkCallback);
		stepGoal = appArgs.getStepGoal();
		// created is set before startIfReady, which does nothing without it.
		created = true;
		Log.d("StepHomePage", " StepHomePageonCreateView...");
		// Title for the current month, shown when the calendar is expanded; onMonthChanged keeps
		// it in step with the pager.
		monthTitle = Calendar.getInstance().get(Calendar.YEAR) + getString(R.string.year) + (Calendar.getInstance().get(Calendar.MONTH) + 1) + getString(R.string.month);
		initCalendar();
		initViews();
		startIfReady();
		return rootView;
	}

	private void initCalendar() {
		calendarViews = CalendarViewBuilder.createCalendarViews(getContext(), 3, this);
		initMonthPager();
		Log.d("StepHomePage", "initEvent: layoutParams.topMargin step:" + ((ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams()).topMargin);

	}

	/**
	 * Reads all persisted step data into the presenter and redraws the goal, progress bar,
	 * counters, sign-in icon and weather. Any exception, including a malformed sign state, is
	 * printed and stops the rest of the load.
	 */
	void loadStepData() {
		try {
			presenter = HomePersenter.getInstance(getContext());
			presenter.load();
			stepProgressBar.setMax(presenter.getMaxProgress());
			stepProgressBar.setAniStep(presenter.getStep());
			stepGoal = appArgs.getStepGoal();
			txtStepGoal.setText("" + stepGoal);
			refreshStepView();
			// The sign state has the form date_flag, as written by onQianDaoResult with today's
			// date and "_1"; the selected icon shows only when the flag is "1" and the date is
			// today.
			String state = appArgs.getSignState();
			String statusTime = state.split("_")[1];
			String time = state.split("_")[0];
			if ("1".equals(statusTime) && TimeUtil.getTodayDate().equalsIgnoreCase(time)) {
				ivQiandao.setBackgroundResource(R.mipmap.qiaodao_select);
			}
			updateWeather();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		rxPermissions = new RxPermissions(getActivity());
		swipeRefreshLayout.setColorSchemeResources(R.color.red_background_notselected, R.color.red_background_notselected,
				R.color.red_background_notselected, R.color.red_background_notselected);
		swipeRefreshLayout.setProgressViewOffset(false, 0, DensityUtils.dip2px(getContext(), 24));
		swipeRefreshLayout.setOnRefreshListener(() -> syncOnRefresh());
		stempConstraintLayout.setOnClickListener(this);
		// A workout backup cached under "last_exercise_time" together with the abnormal-exit flag
		// triggers a resume dialog.
		ExerciseData exerciseData = (ExerciseData) ACache.get(getContext()).getAsObject("last_exercise_time");
		WriteStreamAppend.method1("StepHomePage", " 上次是否异常退出：" + appArgs.isSportAbNormalExit() + " 数据是否存了：" + (exerciseData == null ? "否" : " 已存"));
		if (appArgs.isSportAbNormalExit() && exerciseData != null) {
			HaodianBaohuSetDialog dialog = new HaodianBaohuSetDialog(getActivity(), new HaodianBaohuSetDialog.OnItemClick() {
				@Override
				public void ok() {
					AppArgs.getInstance(getContext()).setSportAbNormalExit(false);
					startExercise(exerciseData);
				}

				@Override
				public void cancel() {

				}
			});
			dialog.show();
		}
	}

	/**
	 * A sync is requested only when enabledFlag is false and needLogout is true; otherwise the
	 * spinner stops at once with a message. In the requested case the spinner keeps running until
	 * backgroundSyncStatus sees a finished sync.
	 */
	private void syncOnRefresh() {
		if (!MyApplication.enabledFlag && MyApplication.needLogout) {
			Utils.showToast(getContext(), getString(R.string.startSync));
			EventBus.getDefault().post(new StepChangeNotify.SyncData());
		} else {
			swipeRefreshLayout.setRefreshing(false);
			if (!MyApplication.needLogout) {
				Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
				return;
			}
			if (MyApplication.enabledFlag)
				Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
		}
	}

	private void initMonthPager() {
		CalendarViewPagerAdapter pagerAdapter = new CalendarViewPagerAdapter(calendarViews);
		monthViewPager.setAdapter(pagerAdapter);
		// The pager starts at fixed item 498, and the calLeft and calRight buttons step one item
		// back or forward from there; swiping is turned off, so only those buttons change the
		// month.
		monthViewPager.setCurrentItem(498);
		pagerListener = new CalendarViewPagerListener(monthViewPager, pagerAdapter);
		monthViewPager.addOnPageChangeListener(pagerListener);
		monthViewPager.setScroll(false);
		// Asks the pager for a fresh layout 150 ms after setup, delivered on the main thread.
		Observable.timer(150, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(l -> requestMonthLayout(l));

	}

	private void requestMonthLayout(Long l) throws Exception {
		monthViewPager.requestLayout();
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		// Refreshes the counters right away on return, covering step updates that arrived while
		// paused.
		if (MyApplication.needLogout) {
			handler.sendEmptyMessage(msgUpdate);
		}
		if (created) {
			String state = appArgs.getSignState();
			String statusTime = state.split("_")[1];
			String time = appArgs.getSignState().split("_")[0];
			if ("1".equals(statusTime) && TimeUtil.getTodayDate().equalsIgnoreCase(time)) {
				ivQiandao.setBackgroundResource(R.mipmap.qiaodao_select);
			} else {
				ivQiandao.setBackgroundResource(R.mipmap.qiaodao);
			}
			updateWeather();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Animators are cancelled before unbinding so their update listeners stop writing to views
		// that are about to be released.
		if (distanceAnimator != null)
			distanceAnimator.cancel();
		if (aniStepAnimator != null)
			aniStepAnimator.cancel();
		if (stepAnimator != null)
			stepAnimator.cancel();
		EventBus.getDefault().unregister(this);
		unbinder.unbind();
		HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
		// Drops any pending delayed refresh so none runs after the view is gone.
		handler.removeCallbacksAndMessages(null);
		created = false;
		// Resetting dataLoaded lets a recreated view load its data again through startIfReady.
		dataLoaded = false;
		Log.d("StepHomePage", " step home page destroy...");
	}

	/**
	 * Loads data at most once per view, and only when the view exists and the page is visible;
	 * whichever of onCreateView or setUserVisibleHint comes last triggers it.
	 */
	private void startIfReady() {
		if (created) {
			if (!dataLoaded && userVisible) {
				loadStepData();
				dataLoaded = true;
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Once data is loaded, each return to visibility refreshes the first-use tip, the sign-in
		// icon and the weather; before loading, only the visibility flag is recorded.
		if (isVisibleToUser) {
			if (dataLoaded) {
				boolean hometiped = AppArgs.getInstance(getContext()).getHomeTiped();
				if (!hometiped) {
					rlTip.setVisibility(View.VISIBLE);
					rlTip.setOnClickListener(v -> dismissTip(v));
				} else {
					rlTip.setVisibility(View.GONE);
				}
				String state = appArgs.getSignState();
				String statusTime = state.split("_")[1];
				String time = appArgs.getSignState().split("_")[0];
				if ("1".equals(statusTime) && TimeUtil.getTodayDate().equalsIgnoreCase(time)) {
					ivQiandao.setBackgroundResource(R.mipmap.qiaodao_select);
				} else {
					ivQiandao.setBackgroundResource(R.mipmap.qiaodao);
				}
				updateWeather();
			}
		}
		userVisible = isVisibleToUser;
		startIfReady();
	}

	private void dismissTip(View v) {
		AppArgs.getInstance(getContext()).setHomeTip(true);
		rlTip.setVisibility(View.GONE);
	}

	/**
	 * Handles a goal or unit change, including the InfoChanged posted by applyStepGoal. The
	 * distance baselines are zeroed so distance re-animates from zero in the current unit, and the
	 * refresh is sent without the 2 s delay.
	 */
	@Subscribe
	public void onInchange(InfoChanged event) {
		Log.d("StepHomePage", "onInchange: 公英制变化");
		if (!created)
			return;
		if (presenter == null) {
			presenter = HomePersenter.getInstance(getContext());
			presenter.init();
		}
		stepGoal = appArgs.getStepGoal();
		txtStepGoal.setText("" + stepGoal);
		presenter.setStepGoal(appArgs.getStepGoal());
		stepProgressBar.setMax(presenter.getMaxProgress());
		stepProgressBar.setAniStep(presenter.getStep());
		lastInchDistance = 0;
		lastKmDistance = 0;
		handler.sendEmptyMessage(msgUpdate);
	}

	void refreshStepView() {
		startStepAnimations();
	}

	/**
	 * Builds three animators from the stored baselines to the presenter's current values. Despite
	 * its name, stepAnimator counts calories, while aniStepAnimator counts steps. For example,
	 * with lastStepProgress 1200 and 1500 steps now, the step counter runs from 1200 to 1500 over
	 * 800 ms.
	 */
	private void startStepAnimations() {
		if (syncStarted) {
			lastStepProgress = 0;
			lastStepValue = 0;
			lastInchDistance = 0;
			lastKmDistance = 0;
		}
		if (presenter == null) {
			presenter = HomePersenter.getInstance(getContext());
			presenter.init();
		}
		// Returns before any animator is built when there is no view, but after any sync reset, so
		// that reset still applies once.
		if (!created) {
			return;
		}
		stepAnimator = ValueAnimator.ofInt(lastStepValue, presenter.getCalories());
		aniStepAnimator = ValueAnimator.ofInt(lastStepProgress, presenter.getStep());
		// The unit setting picks both the distance start value and the converted target, so
		// baselines for miles and kilometres are kept separately.
		if (appArgs.getIsInch()) {
			distanceAnimator = ValueAnimator.ofFloat(lastInchDistance, Utils.km2yl(presenter.getDistance()));
		} else {
			distanceAnimator = ValueAnimator.ofFloat(lastKmDistance, presenter.getDistance());
		}
		try {
			stepProgressBar.setAniStep(presenter.getStep());
			// 800 ms normally, 2000 ms when the progress bar reports getIsOverOneFour.
			long duration = 8_00L;
			if (stepProgressBar.getIsOverOneFour()) {
				duration = 20_00L;
			}
			stepAnimator.setDuration(duration);
			aniStepAnimator.setDuration(duration);
			distanceAnimator.setDuration(duration);
			aniStepAnimator.addUpdateListener(animator -> showAnimatedSteps(animator));
			if (appArgs.getIsInch()) {
				distanceAnimator.addUpdateListener(animator -> showAnimatedMiles(animator));
			} else {
				distanceAnimator.addUpdateListener(animator -> showAnimatedKm(animator));
			}
			// All three animators start only when the calorie view is bound; otherwise nothing
			// animates, but the baselines below still advance.
			if (txtCalo != null) {
				stepAnimator.addUpdateListener(animator -> showAnimatedCalories(animator));
				stepAnimator.start();
				aniStepAnimator.start();
				distanceAnimator.start();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Stored unconditionally so the next call animates from these values even if this run was
		// skipped.
		lastStepValue = presenter.getCalories();
		lastStepProgress = presenter.getStep();
		lastInchDistance = Utils.km2yl(presenter.getDistance());
		lastKmDistance = presenter.getDistance();
		syncStarted = false;

	}

	private void showAnimatedSteps(ValueAnimator animator) {
		if (txtStep != null)
			txtStep.setText(animator.getAnimatedValue() + "");
	}

	private void showAnimatedMiles(ValueAnimator animator) {
		if (txtDistance != null)
			txtDistance.setText(Utils.formatDecimal(animator.getAnimatedValue()) + " " + "Mi");
	}

	private void showAnimatedKm(ValueAnimator animator) {
		if (txtDistance != null)
			txtDistance.setText(Utils.formatDecimal(animator.getAnimatedValue()) + " " + "Km");
	}

	private void showAnimatedCalories(ValueAnimator animator) {
		if (animator != null) {
			if (txtCalo != null)
				txtCalo.setText(animator.getAnimatedValue() + " " + "Kcal");
		}
	}

	/**
	 * Same baseline reset as onInchange, but animates directly; startStepAnimations itself returns
	 * without a view.
	 */
	@Subscribe
	public void inchChange(InchChange event) {
		Log.d("StepHomePage", "inchChange:  公英制变化2");
		lastInchDistance = 0;
		lastKmDistance = 0;
		startStepAnimations();
	}

	public void toStaticPage() {
		Intent intent = new Intent(getActivity(), StepStaticActivity.class);
		intent.putExtra("date", TimeUtil.getTodayDate());
		startActivity(intent);
	}

	public void toShare() {
		startActivity(new Intent(getActivity(), ShareActivity.class));
	}

	/**
	 * Signs in once per day. It returns early when today's state is already "1" or no user id is
	 * stored, and otherwise shows a progress dialog while DataRepo.signIn runs, with the result
	 * handled on the main thread.
	 */
	public void qianDao() {
		String state = appArgs.getSignState();
		String statusTime = state.split("_")[1];
		//时间
		String time = state.split("_")[0];
		if ("1".equals(statusTime) && TimeUtil.getTodayDate().equalsIgnoreCase(time)) {
			Utils.showToast(getContext(), getString(R.string.haveSigned));
			return;
		}
		if (TextUtils.isEmpty(appArgs.getUserid())) {
			Utils.showToast(getContext(), getString(R.string.notLogin));
			return;
		}
		CustomProgressDialog.show(getActivity(), true);
		DataRepo.getInstance(getContext()).signIn(MyApplication.token)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(r -> onQianDaoResult(r), e -> onQianDaoError(e));
	}

	/**
	 * Both outcomes dismiss the progress dialog first. On true, the popup and the overlay layer
	 * are shown, the sign state becomes today_1, and dismissing the popup hides the overlay again.
	 */
	private void onQianDaoResult(Boolean r) throws Exception {
		CustomProgressDialog.dissmiss();
		if (r) {
			QiandaoPopupWindow popupWindow = new QiandaoPopupWindow(getActivity(), swipeRefreshLayout, QiandaoPopupWindow.QianDaoType.STEP);
			popupWindow.showAtLocation(swipeRefreshLayout, Gravity.CENTER, 0, 0);
			qianDaoRelative.setVisibility(View.VISIBLE);
			MyApplication.isSignedIn = true;
			AppArgs.getInstance(getContext()).setSignState(com.mivoto.cpluse.ProductList.utils.TimeUtil.getTodayDate() + "_1");
			popupWindow.setOnDismissListener(() -> hideQianDaoLayer());
			ivQiandao.setBackgroundResource(R.mipmap.qiaodao_select);
		} else {
			Utils.showToast(getContext(), getString(R.string.qiandaoFailed));
		}
	}

	private void hideQianDaoLayer() {
		qianDaoRelative.setVisibility(View.GONE);
	}

	/**
	 * Any sign-in failure is reported with the no_net message.
	 */
	private void onQianDaoError(Throwable e) throws Exception {
		e.printStackTrace();
		CustomProgressDialog.dissmiss();
		Utils.showToast(getContext(), getString(R.string.no_net));
	}

	/**
	 * On Android M and later without fine location, the permission is requested and the method
	 * returns; the result is only logged, so the user must tap again to continue. Next, a disabled
	 * location service opens the GPS dialog instead of a workout.
	 */
	public void toRun() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& !rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
			rxPermissions
					.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
					.subscribe(permission -> logPermission(permission));
			return;
		}
		if (!LocationServiceUtils.isOpenGPSLocService(getContext())) {
			showGpsDialog();
		} else {
			startExercise(null);
		}

	}

	private static void logPermission(Permission permission) throws Exception {
		if (permission.granted) {
			Log.d("StepHomePage", permission.name + " is granted.");
		} else if (permission.shouldShowRequestPermissionRationale) {
			Log.d("StepHomePage", permission.name + " is denied. More info should be provided.");
		} else {
			Log.d("StepHomePage", permission.name + " is denied.");
		}
	}

	/**
	 * A new workout uses type 1. HwGoogleSportActivity is chosen only when the stored county
	 * differs from the compared string and playServicesStatus is 0; every other case opens
	 * HwAdSportActivity. The chosen type is saved before launch and also passed as the "sportType"
	 * extra.
	 */
	void startExercise(ExerciseData exerciseData) {
		// A resumed workout keeps the type its backup was taken with.
		int sportType = exerciseData == null ? 1 : exerciseData.type;
		appArgs.setLatestSportType(sportType);
		Intent intent = null;
		if (!"中国".equals(AppArgs.getInstance(getContext()).getCounty())) {
			if (MyApplication.playServicesStatus == 0) {
				intent = new Intent(getActivity(), HwGoogleSportActivity.class);
			} else {
				intent = new Intent(getActivity(), HwAdSportActivity.class);
			}
		} else {
			intent = new Intent(getActivity(), HwAdSportActivity.class);
		}
		if (exerciseData != null)
			intent.putExtra("latest_exercise_data", exerciseData);
		intent.putExtra("sportType", sportType);
		startActivity(intent);
	}

	/**
	 * 如果没有打开GPS定位需要提示跳转
	 */
	public void showGpsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(true);
		builder.setTitle(getString(R.string.gpsNotOpen));
		builder.setMessage(getString(R.string.gpsTip));
		builder.setPositiveButton(getString(R.string.goSetting), (dialog, which) -> openLocationSettings(dialog, which));
		builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> cancelDialog(dialog, which));
		builder.create().show();
	}

	private void openLocationSettings(DialogInterface dialog, int which) {
		dialog.cancel();
		LocationServiceUtils.gotoLocServiceSettings(getContext());
	}

	private static void cancelDialog(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	public void toDetailCalo() {
		startActivity(new Intent(getContext(), CaloriesAnalyseActivity.class));
	}

	/**
	 * Toggles between today's summary and the month calendar. Expanding shows monthTitle, so the
	 * header names the month the pager last showed.
	 */
	public void cal() {
		HomepageFragment fragment = (HomepageFragment) getParentFragment().getParentFragment();
		calExpanded = !calExpanded;
		if (calExpanded) {
			monthViewPager.setVisibility(View.VISIBLE);
			groupCalGroup.setVisibility(View.VISIBLE);
			rlNormalGroup.setVisibility(View.GONE);
			txtToday.setText(monthTitle);
			ivXs.setVisibility(View.GONE);
		} else {
			monthViewPager.setVisibility(View.GONE);
			ivXs.setVisibility(View.VISIBLE);
			groupCalGroup.setVisibility(View.GONE);
			rlNormalGroup.setVisibility(View.VISIBLE);
			txtToday.setText(getString(R.string.today));
		}
	}

	/**
	 * The popup is built once and reused; its selection goes to the instance applyStepGoal, which
	 * updates the presenter once the goal is stored.
	 */
	public void setTarget() {
		if (targetPopup == null) {
			targetPopup = new TargetSetPopupWindow(getActivity(), TargetSetPopupWindow.Type.Step,
					q -> applyStepGoal(q));
		}
		targetPopup.showAtLocation(swipeRefreshLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void applyStepGoal(int q) {
		applyStepGoal(getContext(), q, () -> {
			presenter.setStepGoal(q);
			presenter.update();
		});
	}

	/**
	 * Stores the step goal and sends it to the linked watch; the me tab's step goal screen
	 * (StepOdmGoalActivity) sets it through here too. thenOnPage updates the caller's page once the
	 * goal is stored.
	 */
	public static void applyStepGoal(Context context, int q, Runnable thenOnPage) {
		// Steps run in a fixed order: store the goal, post InfoChanged, flag settings for sync,
		// run thenOnPage, then send to the watch. With the default posting mode, this page's
		// onInchange has already refreshed the goal display before thenOnPage runs, when the page
		// is registered.
		AppArgs appArgs = AppArgs.getInstance(context);
		appArgs.setStepGoal(q);
		EventBus.getDefault().post(new InfoChanged());
		AppArgs.getInstance(context).setNeedSyncSetting(true);
		thenOnPage.run();
		// The command is sent only while connected. It is "02" followed by the step, calorie and
		// distance goals, each encoded by encodeFixedHex, then eight "0" digits, with a check byte
		// added through DigitalTrans using "21". Calorie and distance goals are multiplied by 1000
		// before encoding.
		if (HardSdk.getInstance().isConnected()) {
			String stepU = encodeFixedHex(appArgs.getStepGoal());
			String calU = encodeFixedHex(appArgs.getCaloriesGoal() * 1000);
			String disU = encodeFixedHex(appArgs.getDistanceGoal() * 1000);
			String stand = "00000000";
			String command = "02" + (stepU + calU + disU + stand);
			command = DigitalTrans.appendCheckByte("21", command);
			HardSdk.getInstance().sendCommand(command);
			Utils.showToast(context, context.getString(R.string.goalSetFine));
		}
	}


	/**
	 * @param value 需要编码的目标
	 */
	private static String encodeFixedHex(int value) {
		// Pads the value to 6 hex digits, then hands that string to reverseHexBytes.
		String hex = DigitalTrans.intToPaddedHex(value, 6);
		return DigitalTrans.reverseHexBytes(hex);
	}

	@Override
	public void onDateClick(CustomDate date) {
		//点击某天的事件
		if (selectedDate != null) {
			if (date.isSameDay(selectedDate)) {
				return;
			}
		}
		selectedDate = date;
		mDateTv.setText(date.year + getString(R.string.year) + date.month + getString(R.string.month) + date.day + getString(R.string.day));
		Intent intent = new Intent(getActivity(), StepStaticActivity.class);
		intent.putExtra("date", date.formatYMD());
		startActivity(intent);
	}

	/**
	 * Whichever of the two height callbacks arrives second applies the height. For example, a unit
	 * of 40 and a scale of 6 give a 240-pixel pager.
	 */
	@Override
	public void onPageHeightScale(int weekHeightScale) {
		pageHeightScale = weekHeightScale;
		if (pageUnit != 0) {
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) monthViewPager.getLayoutParams();
			layoutParams.height = (pageUnit * pageHeightScale);
			monthViewPager.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void onPageHeightUnit(int pageHeightUnit) {
		pageUnit = pageHeightUnit;
		if (pageHeightScale != 0) {
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) monthViewPager.getLayoutParams();
			layoutParams.height = (pageUnit * pageHeightScale);
			monthViewPager.setLayoutParams(layoutParams);
		}
	}

	@Override
	public RecordState getRecordState(CustomDate date) {
		return null;
	}

	@Override
	public int getProgress(CustomDate date) {
		StepInfos stepInfos = statisticManage.getDayModeStepByDate(date.formatYMD());
		if (stepInfos.targetStep == 0 || stepInfos.step == 0)
			return 0;
		int p = stepInfos.step * 100 / stepInfos.targetStep;
		return p == 0 ? (stepInfos.step > 0 ? 1 : 0) : p;
	}

	@Override
	public void onMonthChanged(CustomDate date) {
		if (date != null) {
			if (calExpanded) {
				txtToday.setText(date.year + getString(R.string.year) + date.month + getString(R.string.month));
			}
			monthTitle = date.year + getString(R.string.year) + date.month + getString(R.string.month);
			// The forward arrow is hidden on the current month, so the pager is not stepped past
			// it with the button.
			if (date.year == Calendar.getInstance().get(Calendar.YEAR) && date.month == (Calendar.getInstance().get(Calendar.MONTH) + 1)) {
				calRight.setVisibility(View.GONE);
			} else {
				calRight.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Priority 1 makes this run before default-priority subscribers on the same thread mode. When
	 * a sync ends, it stops the spinner, loads today's step map into the presenter if needLogout
	 * is set, and refreshes the weather 2 s later.
	 */
	@Subscribe(priority = 1)
	public void backgroundSyncStatus(SyncStatus status) {
		if (!created) {
			return;
		}
		if (!status.isSync) {
			swipeRefreshLayout.setRefreshing(false);
			if (MyApplication.needLogout) {
				Map<Integer, Integer> info = HardSdk.getInstance().getStepMapByDate(TimeUtil.getTodayDate());
				if (presenter == null) {
					presenter = HomePersenter.getInstance(getContext());
					presenter.init();
				}
				presenter.setStepMap(info);
				presenter.update();
			}
			Flowable.timer(2, TimeUnit.SECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(l -> refreshAfterSync(l));
		}
	}

	private void refreshAfterSync(Long l) throws Exception {
		// the page may be gone by the time the timer fires
		if (created) {
			updateWeather();
		}
	}

	@Subscribe
	public void zeroUpdate(UpdateUI event) {
		// Reloads everything the way the first display does; the log line records that the reset
		// arrived.
		loadStepData();
		WriteStreamAppend.method1("StepHomePage", MyApplication.getCurrentTime() + " step: 收到了跨零点重置命令");
	}

	@Override
	public void onClick(View view) {

	}


	@OnClick({R.id.calLeft, R.id.calRight})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.calLeft:
				monthViewPager.setCurrentItem(monthViewPager.getCurrentItem() - 1);
				break;
			case R.id.calRight:
				monthViewPager.setCurrentItem(monthViewPager.getCurrentItem() + 1);
				break;
		}
	}

	void updateWeather() {
		List<Weather> weathers = appArgs.getWeathers();

		// Placeholders are set first, so they remain when no weather is stored or no entry matches
		// today's date.
		txtWeatherState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.noweather_icon), null, null, null);
		txtWeatherState.setCompoundDrawablePadding(DensityUtils.dip2px(10));
		txtWeatherState.setText(getString(R.string.noWeather));
		txtUv.setText("--");
		txtWeather.setText("--");
		if (weathers != null && weathers.size() > 0) {
			boolean useCelsius = appArgs.getWeatherCUnit();
			txtWeatherState.setText(getString(R.string.noWeather));
			// Only the first entry whose time equals today's date is applied, and the method
			// returns right after it.
			for (Weather w : weathers) {
				if (TimeUtil.getTodayDate().equals(w.time)) {
					if (useCelsius) {
						// Celsius values are truncated by the cast, while Fahrenheit values are
						// rounded; for example, 20 °C becomes 20 × 1.8 + 32 = 68 °F.
						int high = (int) w.high;
						int low = (int) w.low;
						txtWeather.setText(low + "~" + high + "℃");
					} else {
						int highF = (int) Math.round(w.high * 1.8 + 32);
						int lowF = (int) Math.round(w.low * 1.8 + 32);
						WriteStreamAppend.method1("StepHomePage", "最高气温：" + w.high + " 低温：" + w.low + "\u3000华氏度最大值：" + highF + " min: " + lowF);
						txtWeather.setText(lowF + "~" + highF + "℉");
					}
					// UV bands: below 3, 3 up to but not including 6, 6 up to but not including 8,
					// and 8 or more.
					if (w.uv < 3) {
						txtUv.setText(getString(R.string.ruo));
					} else if (w.uv >= 3 && w.uv < 6) {
						txtUv.setText(getString(R.string.zhong));
					} else if (w.uv >= 6 && w.uv < 8) {
						txtUv.setText(getString(R.string.qiang));
					} else {
						txtUv.setText(getString(R.string.guoliang));
					}
					//1晴 2多云 3雨 4雪 5雾霾
					switch (w.type) {
						case 1:
							txtWeatherState.setText(getString(R.string.qing));
							txtWeatherState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.sun_icon), null, null, null);
							txtWeatherState.setCompoundDrawablePadding(DensityUtils.dip2px(10));
							break;
						case 2:
							txtWeatherState.setText(getString(R.string.duoyun));
							txtWeatherState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.cloudy_icon), null, null, null);
							txtWeatherState.setCompoundDrawablePadding(DensityUtils.dip2px(10));
							break;
						case 3:
							txtWeatherState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.rain_icon), null, null, null);
							txtWeatherState.setCompoundDrawablePadding(DensityUtils.dip2px(10));
							txtWeatherState.setText(getString(R.string.yu));
							break;
						case 4:
							txtWeatherState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.snowing_icon), null, null, null);
							txtWeatherState.setCompoundDrawablePadding(DensityUtils.dip2px(10));
							txtWeatherState.setText(getString(R.string.xue));
							break;
						case 5:
							txtWeatherState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.foggy_icon), null, null, null);
							txtWeatherState.setCompoundDrawablePadding(DensityUtils.dip2px(10));
							txtWeatherState.setText(getString(R.string.wumai));
							break;
					}
					return;
				}
			}
		}
	}

}
