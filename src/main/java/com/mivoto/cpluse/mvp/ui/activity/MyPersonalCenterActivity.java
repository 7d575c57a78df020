/*
 * Builds a user's page from several independent requests. The presenter loads the profile into
 * showUserInfo. DataRepo gives the week's steps and likes for one text line, and the friend list
 * is a PersoalFriendListFragment for the same user. Only when the page belongs to the signed-in
 * user is the exercise record fetched and drawn by an ExerciseStatisicsFragment. Each DataRepo
 * call is held in disposables and dropped in onDestroy.
 */
package com.mivoto.cpluse.mvp.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.mivoto.cpluse.ProductNeed.entity.UserBean;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.di.component.DaggerMyPersonalCenterComponent;
import com.mivoto.cpluse.di.module.MyPersonalCenterModule;
import com.mivoto.cpluse.entity.SportStatisicData;
import com.mivoto.cpluse.mvp.contract.MyPersonalCenterContract;
import com.mivoto.cpluse.mvp.presenter.MyPersonalCenterPresenter;
import com.mivoto.cpluse.mvp.ui.fragment.ExerciseStatisicsFragment;
import com.mivoto.cpluse.mvp.ui.fragment.PersoalFriendListFragment;
import com.mivoto.cpluse.utils.AppArgs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * A user's page: the user in "userId", or the signed-in user when there is none (from the me tab,
 * entered with the shared avatar "head"). Shows the profile, the week's steps and likes, the user's
 * friends and, on one's own page, the last 30 days of exercise by duration.
 */
public class MyPersonalCenterActivity extends BaseActivity<MyPersonalCenterPresenter> implements MyPersonalCenterContract.View {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private TextView txtName, txtNums, txtSport;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMyPersonalCenterComponent.builder().appComponent(appComponent)
                .myPersonalCenterModule(new MyPersonalCenterModule(this)).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_personal_center);
        txtName = findViewById(R.id.txtName);
        txtNums = findViewById(R.id.txtNums);
        txtSport = findViewById(R.id.txtSport);
        String ownId = AppArgs.getInstance(this).getUserid();
        // hasExtra is checked, so a "userId" extra always decides the user, even when it names the
        // signed-in user.
        String userId = getIntent().hasExtra("userId") ? getIntent().getStringExtra("userId") : ownId;

        mPresenter.requestUserInfo(MyApplication.token, userId);
        DataRepo repo = DataRepo.getInstance(this);
        // Errors are dropped, leaving txtSport as the layout set it.
        disposables.add(repo.getFriendData(MyApplication.token, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> txtSport.setText(getString(R.string.friend_week_steps, data.step, data.likeNum)), error -> { }));
        // Other users' pages skip the exercise request altogether.
        if (userId.equals(ownId)) {
            disposables.add(repo.fetchSportStatistics(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showSportStatistics, error -> { }));
        }
        // On recreation the fragment manager restores the friend list fragment, so it is added
        // only on a first create.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.personalFriends, PersoalFriendListFragment.newInstance(userId)).commit();
        }
    }

    /** Longest first; the longest fills the bar. */
    private void showSportStatistics(List<SportStatisicData> list) {
        // Sorted longest duration first, so the first item sets the scale; durations 40, 25 and 10
        // give a maxValue of 40.
        List<SportStatisicData> sorted = DataRepo.getInstance(this).sortSportData(list, 0);
        // An empty record gives 0 instead of failing on get(0).
        int maxValue = sorted.isEmpty() ? 0 : sorted.get(0).getDuration();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sportStatistics, ExerciseStatisicsFragment.newInstance(sorted, 0, maxValue)).commitAllowingStateLoss();
    }

    @Override
    public void showUserInfo(UserBean user) {
        txtName.setText(user.getNickname());
        // fansNum is passed before focusNum to the format string.
        txtNums.setText(getString(R.string.friend_nums, user.fansNum, user.focusNum));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }
}
