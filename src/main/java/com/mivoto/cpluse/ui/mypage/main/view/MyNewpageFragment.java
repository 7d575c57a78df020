/*
 * Shows the account page of the app: profile header, follower, following and points counters, goal
 * statistics and a list of entries that open other screens. onCreateView binds the views, creates
 * the CompositeDisposable and registers for EventBus; onDestroyView reverses the binding and the
 * registration. Each onResume repaints from locally stored AppArgs values, then starts the goal
 * query and, when a token exists, the message check. Network results are written back into AppArgs
 * and MyApplication statics, so the next local refresh shows them before any request returns.
 * Login, logout and exit all go through confirmation or redirect paths that reset the shared state
 * before leaving this screen.
 */
package com.mivoto.cpluse.ui.mypage.main.view;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.MySharedPf;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.common.BaseFragment;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.BaseObserver;
import com.mivoto.cpluse.entity.MyGoalInfo;
import com.mivoto.cpluse.entity.NumsResponse;
import com.mivoto.cpluse.eventbus.InfoChanged;
import com.mivoto.cpluse.eventbus.UnBindDevice;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.mvp.ui.activity.FriendFsListActivity;
import com.mivoto.cpluse.mvp.ui.activity.MyFriendActivity;
import com.mivoto.cpluse.mvp.ui.activity.MyPersonalCenterActivity;
import com.mivoto.cpluse.ui.configpage.YanGuangActivity;
import com.mivoto.cpluse.ui.configpage.main.view.LineItemView;
import com.mivoto.cpluse.ui.homepage.glass.HuYanActivity;
import com.mivoto.cpluse.ui.mvp.login.LoginActivity;
import com.mivoto.cpluse.ui.mypage.AboutUsActivity;
import com.mivoto.cpluse.ui.mypage.BindThridActivity;
import com.mivoto.cpluse.ui.mypage.FeedBackActivity;
import com.mivoto.cpluse.ui.mypage.GoogleFitActivity;
import com.mivoto.cpluse.ui.mypage.HelpActivity;
import com.mivoto.cpluse.ui.mypage.MyPersonalActivity;
import com.mivoto.cpluse.ui.mypage.PrivacyActivity;
import com.mivoto.cpluse.ui.mypage.StravaActivity;
import com.mivoto.cpluse.ui.mypage.WendingActivity;
import com.mivoto.cpluse.ui.mypage.jingQiActivity;
import com.mivoto.cpluse.ui.mypage.test.JingqiCalViewActivity;
import com.mivoto.cpluse.ui.widget.view.CircleImageView;
import com.mivoto.cpluse.utils.ActivityUtils;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.BitmapUtil;
import com.mivoto.cpluse.utils.Conversion;
import com.mivoto.cpluse.utils.Firebase;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.Utils;
import com.jess.arms.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.HashMap;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosted by an activity that is finished on login and logout, so getActivity() is assumed non-null
 * whenever a click handler runs.
 */
public class MyNewpageFragment extends BaseFragment {

    @BindView(R.id.tvDays)
    TextView tvDays;

    @BindView(R.id.tv_stepGoal)
    TextView tvStepGoal;

    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tv_challengeTime)
    TextView tvChallengeTime;

    /**
     * Avatar view, also used as the shared element named "head" when the personal center opens.
     */
    @BindView(R.id.img_personal_head)
    CircleImageView head;

    @BindView(R.id.item_ad_about)
    LineItemView aboutItemView;

    @BindView(R.id.item_ad_yongYanReport)
    LineItemView yongYanReportItemView;

    @BindView(R.id.item_ad_feedback)
    LineItemView feedBackItemView;
    @BindView(R.id.item_ad_stepGoal)
    LineItemView stepGoalItemView;

    @BindView(R.id.item_ad_jifen)
    LineItemView jifenItemView;

    @BindView(R.id.item_ad_weightGoal)
    LineItemView weightGoalItemView;
    @BindView(R.id.item_ad_bindthird)
    LineItemView bindItemView;
    @BindView(R.id.item_ad_privacy)
    LineItemView privacyItemView;
    @BindView(R.id.item_ad_help)
    LineItemView helpItemView;
    @BindView(R.id.item_ad_strava)
    LineItemView stravaItemView;
    @BindView(R.id.item_ad_jingqi)
    LineItemView jingqiItemView;
    @BindView(R.id.item_ad_wending)
    LineItemView wendingItemView;
    @BindView(R.id.item_ad_googlefit)
    LineItemView googlefitItemView;

    /**
     * Row that opens YanGuangActivity; unlike yongYanReportItemView it is gated on being logged
     * in.
     */
    @BindView(R.id.item_ad_yanglReport)
    LineItemView yangaoReportItemView;


    @BindView(R.id.img_notice_tip)
    ImageView ivNoticeTip;
    @BindView(R.id.btn_login_out)
    Button btnExit;
    /**
     * Button that logs out when a user id exists; onCreateView relabels it with the register
     * string when there is none, and onViewClicked branches on the same test.
     */
    @BindView(R.id.btn_personal_info)
    Button logout;
    @BindView(R.id.layout_topView)
    RelativeLayout rlHead;

    @BindView(R.id.tv_fs)
    TextView txtFs;
    @BindView(R.id.tv_gz)
    TextView txtGz;
    @BindView(R.id.tv_jf)
    TextView txtJf;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder butterKnifeUnbinder;
    /**
     * Holds the page's Rx subscriptions. onPause calls clear(), which cancels them but keeps the
     * container usable, so onResume can add new ones.
     */
    CompositeDisposable disposables;
    /**
     * Set once the views are bound, so setUserVisibleHint does not touch views or disposables that
     * do not exist yet.
     */
    boolean viewCreated = false;
    @BindView(R.id.tv_username)
    TextView txtUserName;
    @BindView(R.id.layout_bottom_view)
    LinearLayout llBottom;
    /**
     * Subscription of the background avatar download; it is also put into disposables, so onPause
     * cancels it.
     */
    Disposable avatarDisposable;

    AppArgs appArgs;
    /**
     * Last known unread-message state, written by both showPersonalInfo and updateNoticeTip (the
     * later result wins) and passed to MyFriendActivity as "haveNewMsg".
     */
    boolean hasNewMsg = false;
    boolean navigating=false;
    /**
     * Pattern with exactly one fractional digit, e.g. 2.46 formats as "2.5".
     */
    DecimalFormat decimalFormat=new DecimalFormat("0.0");
    public MyNewpageFragment() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All fields below depend on the view being bound first, and bindListeners needs the bound
        // LineItemViews.
        View view = inflater.inflate(R.layout.fragment_minepage, null);
        butterKnifeUnbinder = ButterKnife.bind(this, view);
        appArgs = AppArgs.getInstance(getContext());
        disposables = new CompositeDisposable();
        bindListeners();
        // Registration lets updateInfo receive InfoChanged; it must stay paired with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);

        if (TextUtils.isEmpty(appArgs.getUserid())) {
            logout.setText(getString(R.string.regist));
        }

        viewCreated=true;
        return view;
    }
    @Override
    public void onResume(){
        super.onResume();
        // Local values are shown first, so the page is filled even with no network or no login.
        refreshLocalInfo();
        loadGoalInfo();
        // Message check and profile upload need the session token; a visitor has none and skips
        // both.
        if(!TextUtils.isEmpty(MyApplication.token)){
            loadMessageInfo();
        }

    }
    /**
     * Fetches follower, following, success and points counts for the current token; the result
     * goes to showPersonalInfo on the main thread. It is called only from setUserVisibleHint.
     */
    private void loadPersonalInfo() {
        disposables.add(DataRepo.getInstance(getContext()).getOtherNums(MyApplication.token).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onSubscribe(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> MyNewpageFragment.this.showPersonalInfo(response), error -> onPersonalInfoError(error)));

    }

    private static void onSubscribe( Disposable disposable)throws Exception {
    }


    /**
     * Besides filling the counters, it caches the follower and following counts in AppArgs and the
     * points in MyApplication.scores, which refreshLocalInfo shows on the next resume. Example:
     * msgNum 3 makes the notice dot visible and sets hasNewMsg; msgNum 0 hides it.
     */
    private void showPersonalInfo(NumsResponse response) throws Exception {
        appArgs.setfansNum(response.getFansNum());
        appArgs.setfocusNum(response.getFocusNum());
        txtFs.setText("" + response.getFansNum());
        txtGz.setText("" + response.getFocusNum());
        tvChallengeTime.setText("" + response.getSuccNum());
        MyApplication.scores= response.getScores();
        txtJf.setText("" + response.getScores());

        if (response.getMsgNum()>0) {
            ivNoticeTip.setVisibility(View.VISIBLE);
            hasNewMsg = true;
        } else {
            ivNoticeTip.setVisibility(View.GONE);
            hasNewMsg = false;
        }
        LogUtils.a(" userInfo: "+new Gson().toJson(response));
        LogUtils.a("MynewPage getPersonalInfo finish: "+ MyApplication.scores+" recordTime: "+ System.currentTimeMillis());
    }

    private static void onPersonalInfoError(Throwable error) throws Exception {
    }

    /**
     * Cancels every pending request and the avatar download while the page is not in the
     * foreground, so no callback updates views in the background.
     */
    @Override
    public void onPause(){
        super.onPause();
        disposables.clear();
    }

    /**
     * Connects every list row to its handler; rows without a handler here do nothing when clicked.
     */
    private void bindListeners() {
        btnExit.setOnClickListener((view)-> MyNewpageFragment.this.showExitDialog(view));
        aboutItemView.setOnItemClick(()->MyNewpageFragment.this.openAboutUs());
        feedBackItemView.setOnItemClick(()->MyNewpageFragment.this.openFeedBack());
        weightGoalItemView.setOnItemClick(()->MyNewpageFragment.this.openWeightGoal());
        stepGoalItemView.setOnItemClick(()->MyNewpageFragment.this.openStepGoal());
        bindItemView.setOnItemClick(()->MyNewpageFragment.this.openBindThird());
        privacyItemView.setOnItemClick(()->MyNewpageFragment.this.openPrivacy());

        helpItemView.setOnItemClick(()->MyNewpageFragment.this.openHelp());
        stravaItemView.setOnItemClick(()->MyNewpageFragment.this.openStrava());
        jingqiItemView.setOnItemClick(()->MyNewpageFragment.this.openJingqi());
        wendingItemView.setOnItemClick(()->MyNewpageFragment.this.openWending());
        googlefitItemView.setOnItemClick(()->MyNewpageFragment.this.openGoogleFit());
        yangaoReportItemView.setOnItemClick(new LineItemView.OnClickItemListener() {
            @Override
            public void onClick() {
                // Same login gate as the other member-only entries: both a stored user id and the
                // in-memory token are required.
                if(TextUtils.isEmpty(appArgs.getUserid())||TextUtils.isEmpty(MyApplication.token)){
                    Utils.showToast(getContext(),getString(R.string.notLogin));
                    return;
                }
                startActivity(new Intent(getContext(), YanGuangActivity.class));
            }
        });

        yongYanReportItemView.setOnItemClick(new LineItemView.OnClickItemListener() {
            @Override
            public void onClick() {
                startActivity(new Intent(getContext(), HuYanActivity.class));
            }
        });
    }

    private static void onExitCancel(DialogInterface dialogInterface, int i) {

    }

    /**
     * Confirmation before exiting; only the positive button runs exitApp, and cancel or back
     * simply closes the dialog.
     */
    private void showExitDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.exitTitle));
        builder.setMessage(getResources().getString(R.string.exitMsg));
        builder.setPositiveButton(getString(R.string.sure), (dialogInterface, i) -> exitApp(dialogInterface, i));

        builder.setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> onExitCancel(dialogInterface, i));
        builder.create().show();

    }


    /**
     * Static, so it touches no fragment state: it closes every tracked activity and stops the
     * device link service.
     */
    private static void exitApp(DialogInterface dialogInterface, int i) {

        ActivityUtils.removeAllActivity();
        MyApplication.getInstance().stopLinkService();
    }

    private void openAboutUs() {
        Intent intent = new Intent(getActivity(), AboutUsActivity.class);
        startActivity(intent);
    }

    private void openFeedBack() {
        Intent intent = new Intent(getActivity(), FeedBackActivity.class);
        startActivity(intent);
    }

    private void openWeightGoal() {
        Intent intent = new Intent(getActivity(), WeightGoalActivity.class);
        startActivity(intent);
    }

    /**
     * Checks the device link state before opening the goal screen. needLogout false shows the
     * not-linked toast; needLogout and enabledFlag both true shows the syncing toast; only
     * needLogout true with enabledFlag false reaches StepOdmGoalActivity.
     */
    private void openStepGoal() {
        if(!MyApplication.needLogout){
            Toast.makeText(getContext(),getString(R.string.bracelet_notlink),Toast.LENGTH_SHORT).show();
            return;
        }else if(MyApplication.enabledFlag&&MyApplication.needLogout){
            Toast.makeText(getContext(),getString(R.string.bracelet_synching),Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getContext(), StepOdmGoalActivity.class);
        startActivity(intent);
    }

    private void openBindThird() {
        if(TextUtils.isEmpty(appArgs.getUserid())||TextUtils.isEmpty(MyApplication.token)){
            Utils.showToast(getContext(),getString(R.string.notLogin));
            return;
        }
        Intent intent = new Intent(getActivity(), BindThridActivity.class);
        startActivity(intent);
    }

    private void openPrivacy() {
        if(TextUtils.isEmpty(appArgs.getUserid())||TextUtils.isEmpty(MyApplication.token)){
            Utils.showToast(getContext(),getString(R.string.notLogin));
            return;
        }
        Intent intent = new Intent(getActivity(), PrivacyActivity.class);
        startActivity(intent);
    }

    private void openHelp() {
        Intent intent = new Intent(getActivity(), HelpActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the Strava screen and logs a "strava_click" analytics event tagged with the user id
     * and nickname.
     */
    private void openStrava() {
        startActivity(new Intent(getActivity(),StravaActivity.class));
        Bundle bundle = new Bundle();
        bundle.putString("userId", appArgs.getUserid());
        bundle.putString("userName", appArgs.getNickname());
        Firebase.getInstance(FacebookSdk.getApplicationContext())
                .logEvent("strava_click", bundle);
    }
    /**
     * No stored start day opens jingQiActivity to enter one; once a day exists,
     * JingqiCalViewActivity opens instead.
     */
    private void openJingqi() {
        if(TextUtils.isEmpty(appArgs.getJingqiStartDay())){
            startActivity(new Intent(getActivity(),jingQiActivity.class));
        }else{
            startActivity(new Intent(getActivity(),JingqiCalViewActivity.class));
        }
    }
    private void openWending() {
        startActivity(new Intent(getActivity(),WendingActivity.class));
    }
    /**
     * Same pattern as openStrava, but the event carries the user code instead of the user id.
     */
    private void openGoogleFit() {
        startActivity(new Intent(getActivity(),GoogleFitActivity.class));
        Bundle bundle = new Bundle();
        bundle.putString("userCode", appArgs.getUserCode());
        bundle.putString("userName", appArgs.getNickname());
        Firebase.getInstance(FacebookSdk.getApplicationContext())
                .logEvent("googlefit_click", bundle);
    }

    /**
     * Repaints the header and rows from AppArgs alone, with no network calls except the avatar
     * download. Runs on every resume and on each InfoChanged event.
     */
    private void refreshLocalInfo() {
        LogUtils.a("MynewPage loadata start: "+ System.currentTimeMillis());
        txtUserName.setText(appArgs.getString("nickname", "visitor"));

        String avatar = AppArgs.getInstance(getContext()).getAvater();
        AppArgs.getInstance(getContext()).getString("sex", "男");
        // The stored avatar is a URL or an encoded bitmap string. A URL is shown first through
        // BitmapUtil with the male placeholder, then downloaded again on the io thread.
        // setHeadBitmap stores the result as a string, so later refreshes take the local decode
        // branch and do not download.
        if(!TextUtils.isEmpty(avatar)){
            if(avatar.startsWith("http")){
                BitmapUtil.loadBitmap(getContext(), avatar, R.mipmap.head_male, R.mipmap.head_male, head);
                avatarDisposable = Observable.just(avatar).subscribeOn(Schedulers.io()).map((content) -> MyNewpageFragment.loadBitmapFromUrl(avatar, content))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((result)->MyNewpageFragment.this.setHeadBitmap(result),error -> onAvatarError(error));
                disposables.add(avatarDisposable);
            }else {
                Bitmap bitmap= Conversion.convertStringToBitmap(avatar);
                if (bitmap != null) {
                    head.setImageBitmap(bitmap);
                }
            }
            LogUtils.a("MynewPage loadata finish: "+ System.currentTimeMillis());
        }else {
            // With no avatar, the default picture comes from the stored sex: this literal picks
            // head_male and any other value picks head_female.
            if ("男".equals(AppArgs.getInstance(getContext()).getSex())) {
                head.setImageResource(R.mipmap.head_male);
            } else {
                head.setImageResource(R.mipmap.head_female);
            }
        }
        LogUtils.a("MynewPage loadata end: "+ System.currentTimeMillis());
        // These counts come from the values cached by showPersonalInfo; they stay 0 after
        // performLogout resets them.
        txtFs.setText("" + appArgs.getfansNum());
        txtGz.setText("" + appArgs.getfocusNum());

        // Points are shown only for a logged-in session, since MyApplication.scores is filled only
        // by a network result.
        if(!TextUtils.isEmpty(appArgs.getToken())){
            txtJf.setText("" + MyApplication.scores);
        }

        // A stored Strava token marks the row as bound; the empty string clears a label left over
        // from an earlier session.
        if(!TextUtils.isEmpty(appArgs.getStravaToken())){
            stravaItemView.setTextStatus(getString(R.string.haveBound));
        }else{
            stravaItemView.setTextStatus("");
        }
        // The row is hidden only for the same sex literal that selects the male avatar; every
        // other value, including unset, shows it.
        if("男".equals(appArgs.getSex())){
            jingqiItemView.setVisibility(View.GONE);
        }else{
            jingqiItemView.setVisibility(View.VISIBLE);
        }

    }
    private static void onAvatarError(Throwable throwable)throws Exception {
    }
    /**
     * The second parameter is ignored; the map stage passes the captured URL directly.
     */
    private static Bitmap loadBitmapFromUrl(String url, String s)throws Exception {
        return Conversion.returnBitMap(url);
    }
    /**
     * A null result from the download leaves the placeholder in place. The encoded copy saved here
     * becomes the avatar value read on the next refresh, and an encoding failure only skips that
     * cache.
     */
    private void setHeadBitmap(Bitmap bitmap)throws Exception {
        if(bitmap!=null){
            head.setImageBitmap(bitmap);
            try {
                appArgs.setAvater(Conversion.convertIconToString(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onPersonal() {
        Intent intent = new Intent(getActivity(), MyPersonalActivity.class);

        startActivity(intent);
    }

    /**
     * Called by EventBus when profile data changes elsewhere, so the header updates without
     * waiting for onResume.
     */
    @Subscribe
    public void updateInfo(InfoChanged infoChanged) {
        refreshLocalInfo();
    }

    /**
     * Unregistering here matches the register in onCreateView; a later view would otherwise
     * register the same subscriber twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        butterKnifeUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One button, two meanings. With no user id it resets the visitor flags and goes straight to
     * LoginActivity. With a user id it asks for confirmation and then runs performLogout.
     */
    @OnClick(R.id.btn_personal_info)
    public void onViewClicked() {
        if (TextUtils.isEmpty(appArgs.getUserid())) {
            boolean isSync = MyApplication.needLogout;
            appArgs.setSyncServerExerciseFinished(false);
            MyApplication.account = "visitor";
            AppArgs.getInstance(getContext()).setBoolean("isfirstrun", true);
            AppArgs.getInstance(getContext()).setBoolean("mdlcomming", true);
            appArgs.setNickname("visitor");
            appArgs.setAccount("visitor");
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // CLEAR_TOP with NEW_TASK, together with finishing the host, leaves LoginActivity as
            // the way back into the app.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.signOut));
        builder.setMessage(getResources().getString(R.string.sureLogout));
        builder.setPositiveButton(getString(R.string.sure), (dialogInterface, i) -> MyNewpageFragment.this.performLogout(dialogInterface, i));
        builder.setNegativeButton(getString(R.string.cancel), (dialogInterface, i)-> onLogoutCancel(dialogInterface, i));

        builder.create().show();

    }


    private static void onLogoutCancel(DialogInterface dialogInterface, int i) {
    }

    /**
     * Full sign-out: it clears the local database tables, posts UnBindDevice, erases credentials,
     * counters and avatar, and marks today's sign state with 0. It also resets the last-update
     * marker to a fixed early value and clears the token before restarting at LoginActivity.
     * isfirstrun is set to true, the same flag the visitor path sets.
     */
    private void performLogout(DialogInterface dialogInterface, int i) {

        SqlHelper.clearAllTables();
        EventBus.getDefault().post(new UnBindDevice());
        appArgs.setSyncServerExerciseFinished(false);
        MyApplication.account = "visitor";
        appArgs.setPassword(null);
        appArgs.setAutoLogin(false);
        appArgs.setToken(null);
        appArgs.setUserid(null);
        appArgs.setLoginPlatForm(-1);
        appArgs.setfansNum(0);
        appArgs.setfocusNum(0);
        appArgs.setNickname("visitor");
        appArgs.setAvater("");

        appArgs.setAccount("visitor");
        MyApplication.isSignedIn=false;
        // Stored as today's date, an underscore and 0, so it is tied to the current day.
        appArgs.setSignState(TimeUtil.getTodayDate()+"_"+0);
        MyApplication.scores=0;
        MySharedPf.getInstance(HardSdk.getInstance().getContext()).setLastUpdate("2000-01-01");
        MyApplication.token=null;
        AppArgs.getInstance(getContext()).setBoolean("isfirstrun", true);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }
    /**
     * Runs when this page becomes the visible one in a pager. The counters are fetched only once
     * the view exists and a token is present; the fetch repeats each time the page is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);

        if(viewCreated&&isVisibleToUser){
            if(!TextUtils.isEmpty(MyApplication.token)) {
                loadPersonalInfo();
            }
        }
    }

    /**
     * Opens the friend list and passes the last known unread-message state, so that screen can
     * reflect it.
     */
    @OnClick(R.id.layout_stay_fans)
    public void onFriendClicked() {
        if(TextUtils.isEmpty(appArgs.getUserid())||TextUtils.isEmpty(MyApplication.token)){
            Utils.showToast(getContext(),getString(R.string.notLogin));
            return;
        }
        navigating=true;
        Intent intent = new Intent(getActivity(), MyFriendActivity.class);
        intent.putExtra("haveNewMsg", hasNewMsg);
        startActivity(intent);
    }

    @OnClick(R.id.layout_topView)
    public void enterInMyCenter() {
        if(TextUtils.isEmpty(appArgs.getUserid())||TextUtils.isEmpty(MyApplication.token)){
            Utils.showToast(getContext(),getString(R.string.notLogin));
            return;
        }
        navigating = true;
        Intent intent = new Intent(getActivity(), MyPersonalCenterActivity.class);
        // The shared-element transition API exists from Lollipop on; older devices get a plain
        // start without the avatar animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent,
                    ActivityOptions.makeSceneTransitionAnimation(getActivity(), head, "head").toBundle());
        }else{
            startActivity(intent);
        }
    }

    /**
     * Opens FriendFsListActivity with type "2"; llgz opens the same screen with type "1". The user
     * name and id are read fresh from AppArgs.
     */
    @OnClick(R.id.img_notice)
    public void Fs() {
        if(TextUtils.isEmpty(appArgs.getUserid())||TextUtils.isEmpty(MyApplication.token)){
            Utils.showToast(getContext(),getString(R.string.notLogin));
            return;
        }
        Intent intent = new Intent(getActivity(), FriendFsListActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("userName", AppArgs.getInstance(getContext()).getNickname());
        intent.putExtra("userId", AppArgs.getInstance(getContext()).getUserid());
        startActivity(intent);
    }

    @OnClick(R.id.img_my)
    public void llgz() {
        if(TextUtils.isEmpty(appArgs.getUserid())||TextUtils.isEmpty(MyApplication.token)){
            Utils.showToast(getContext(),getString(R.string.notLogin));
            return;
        }
        Intent intent = new Intent(getActivity(), FriendFsListActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("userName", AppArgs.getInstance(getContext()).getNickname());
        intent.putExtra("userId", AppArgs.getInstance(getContext()).getUserid());
        startActivity(intent);
    }

    /**
     * Two separate jobs. One is the unread-message check, whose result toggles the notice dot. The
     * other is a retry of the profile upload while getUploadInfoSuccess is false; success sets the
     * flag so later resumes skip the upload, and an error leaves it false so the next resume tries
     * again.
     */
    public void loadMessageInfo(){
        disposables.add(DataRepo.getInstance(getContext()).checkMessages(MyApplication.token, "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasNewMessage -> updateNoticeTip(hasNewMessage), errThrowable -> onMessageError(errThrowable)));

        // re-upload the profile if an earlier upload did not succeed
        if(!TextUtils.isEmpty(appArgs.getUserid())&&!appArgs.getUploadInfoSuccess()){
            // Body of the update request, serialized with Gson. Height and weight values and their
            // unit codes are sent as strings. A missing birth value falls back to a fixed default.
            HashMap<String,Object> paramMaps=new HashMap<>();
            paramMaps.put("birth",appArgs.getString("birth","1995-02-01") );
            paramMaps.put("nickname", appArgs.getNickname());
            paramMaps.put("dailyGoals", appArgs.getStepGoal());
            paramMaps.put("height",""+appArgs.getString("height"));
            paramMaps.put("heightOfUnit",""+appArgs.getInt("heightType"));
            paramMaps.put("sex", appArgs.getString("sex"));
            paramMaps.put("token", appArgs.getToken());
            paramMaps.put("weight",""+ appArgs.getString("weight"));
            paramMaps.put("weightOfUnit",""+appArgs.getInt("weightType"));
            String params = new Gson().toJson(paramMaps);
            // RetryWithDelay(1, 2) allows one retry two seconds after a failure before onError
            // runs.
            HttpImpl.getInstance().updateUser(params)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(1,2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> onRequestFinished())
                    .subscribe(new BaseObserver<Object>(getContext()) {
                        @Override
                        protected void onHandleSuccess(Object response) {
                            appArgs.setUploadInfoSuccess(true);
                        }
                        @Override
                        public void onError(Throwable throwable) {
                            appArgs.setUploadInfoSuccess(false);
                        }
                    });
        }
    }

    private static void onRequestFinished()throws Exception {
    }

    /**
     * Same visibility rule as showPersonalInfo, but driven by a boolean: true shows the dot and
     * sets hasNewMsg.
     */
    private void updateNoticeTip(Boolean b) throws Exception {
        if (b) {
            ivNoticeTip.setVisibility(View.VISIBLE);
            hasNewMsg = true;
        } else {
            ivNoticeTip.setVisibility(View.GONE);
            hasNewMsg = false;
        }
        LogUtils.a("获取消息 b:"+b);
    }

    /**
     * A failed check only logs, so the dot and hasNewMsg keep their previous state.
     */
    private static void onMessageError(Throwable errThrowable) throws Exception {
        LogUtils.a("获取消息 getmsg失败了");
    }

    /**
     * Loads goal statistics for MyApplication.account, which is "visitor" after logout, so
     * visitors see their own statistics too.
     */
    private void loadGoalInfo() {
        LogUtils.a("MynewPage getMyGoalInfo start: "+ System.currentTimeMillis());
        disposables.add(DataRepo.getInstance(getContext()).getGoalInfo(MyApplication.account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result)-> MyNewpageFragment.this.showGoalInfo(result), error -> onGoalError(error)));


        LogUtils.a("MynewPage getMyGoalInfo end: "+ System.currentTimeMillis());
    }

    private static void onGoalError(Throwable error) throws Exception {
    }

    /**
     * Distance is formatted as stored unless the inch setting is on. In that case it is first
     * converted with Utils.km2yl and then formatted. perStep and daBiaoDay are shown as plain
     * integers.
     */
    private void showGoalInfo(MyGoalInfo result) throws Exception {
        tvStepGoal.setText(""+result.perStep);
        if(appArgs.getIsInch()){
            tvDistance.setText(""+ Utils.formatDecimal(Utils.km2yl(result.distance)));
        }else{
            tvDistance.setText(""+Utils.formatDecimal(result.distance));
        }
        tvDays.setText(""+result.daBiaoDay);
        LogUtils.a("MynewPage getMyGoalInfo finish: "+ System.currentTimeMillis());
    }

}
