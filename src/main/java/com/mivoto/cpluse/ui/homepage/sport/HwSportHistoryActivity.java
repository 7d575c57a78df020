/*
 * Shows the history of one exercise session as tabbed pages and lets the user share them as one
 * stitched image. onCreate loads the record by the exercisetime extra and decides the tab titles
 * from its track points, distance, platform and type. It then builds the matching fragments: a map
 * page (HistoryMapFragment or HistoryGoogleMapFragment), an optional speed page, a detail page and
 * a chart page. Sharing reads a bitmap from each fragment in page order and joins them with
 * ScreenUtils.add2Bitmap. The share code picks its fragment casts by list size, so the title logic
 * and the fragment list must stay in step.
 */
package com.mivoto.cpluse.ui.homepage.sport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.ui.adapter.CommunityAdapter;
import com.mivoto.cpluse.ui.homepage.sport.fragment.ExerciseThirdFragment;
import com.mivoto.cpluse.ui.hwsport.fragment.HistoryGoogleMapFragment;
import com.mivoto.cpluse.ui.hwsport.fragment.HistoryMapFragment;
import com.mivoto.cpluse.ui.widget.view.CustomProgressDialog;
import com.mivoto.cpluse.ui.widget.view.EnhanceTabLayout;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.ScreenUtils;
import com.mivoto.cpluse.utils.StatusBarUtil;
import com.mivoto.cpluse.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HwSportHistoryActivity extends FragmentActivity {
    @BindView(R.id.txtSportType)
    TextView txtSportType;
    @BindView(R.id.tabCode)
    EnhanceTabLayout tabCode;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Page fragments in tab order. The list size (2, 3 or 4) tells onViewClicked which fragment
     * classes sit at which index.
     */
    List<Fragment> fragments;
    ExerciseData exerciseData;
    /**
     * True when page 0 is a HistoryMapFragment and false when it is a HistoryGoogleMapFragment; it
     * only matters when a map page was added.
     */
    boolean useMapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_hwsporthistory);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        boolean isGoogleMap = false;
        String[] titles;
        // The type extra, not exerciseData.type, drives the title switch below. The record itself
        // is fetched by the exercisetime extra for MyApplication.account.
        int type = getIntent().getIntExtra("type", 0);
        String times = getIntent().getStringExtra("exercisetime");
        exerciseData = SqlHelper.getInstance().getExerciseByDate(MyApplication.account, times);
        // A track string longer than 10 characters counts as a usable track; otherwise only the
        // detail and chart tabs are offered.
        if (!TextUtils.isEmpty(exerciseData.getLatLngs()) && exerciseData.getLatLngs().length() > 10) {
            isGoogleMap = true;
        }
        ///逻辑顺序 轨迹 配速 详情 图标
        boolean isShowSpeed = true;
        if (isGoogleMap) {

                titles = new String[]{getString(R.string.track), getString(R.string.ps), getString(R.string.detail), getString(R.string.tubiao)};
                if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
                    // In inch mode the threshold is checked against Utils.km2yl of the distance
                    // rather than the raw value. The same record can therefore keep or lose the
                    // pace tab depending on the unit setting.
                    if (Utils.km2yl(exerciseData.getDistance()) < 1000
                            || (exerciseData.platform == 0 && exerciseData.type != 3)) {
                        ///距离不足 或手环记录的非骑行运动 取消配速页面
                        titles = new String[]{getString(R.string.track), getString(R.string.detail), getString(R.string.tubiao)};
                        isShowSpeed = false;
                    }
                } else {
                    if (exerciseData.getDistance() < 1000
                            || (exerciseData.platform == 0 && exerciseData.type != 3)) {
                        ///距离不足 或手环记录的非骑行运动 取消配速页面
                        isShowSpeed = false;
                        titles = new String[]{getString(R.string.track), getString(R.string.detail), getString(R.string.tubiao)};
                    }
                }




        } else {
            // With no usable track there is no map page and no speed page.
            titles = new String[]{getString(R.string.detail), getString(R.string.tubiao)};
            isShowSpeed = false;
        }
        // Bound before txtSportType and tabCode are first used; the title logic above touches no
        // views.
        ButterKnife.bind(this);
        // Types not listed here, such as 11 or 15, keep the titles chosen above and leave
        // txtSportType unchanged.
        switch (type) {
            case 0:
                txtSportType.setText(getString(R.string.ExerciseTable_walk));
                break;
            case 1:
                txtSportType.setText(getString(R.string.running));
                break;
            // Cycling swaps the pace title for the speed title when that page is kept. isShowSpeed
            // is not changed here, so the fragment count decided above still matches.
            case 3:
                if (isGoogleMap) {
                    if (isShowSpeed) {
                        titles = new String[]{getString(R.string.track), getString(R.string.speed), getString(R.string.detail), getString(R.string.tubiao)};
                    } else {
                        titles = new String[]{getString(R.string.track), getString(R.string.detail), getString(R.string.tubiao)};
                    }
                }

                txtSportType.setText(getString(R.string.riding));
                break;
            case 2:
                ///没有轨迹图  速度图
                txtSportType.setText(getString(R.string.Climbing));
                // Forcing two titles here also means no map or speed fragment is built, whatever
                // isShowSpeed holds.
                titles = new String[]{getString(R.string.detail), getString(R.string.tubiao)};
                break;
            case 17:
                ///没有轨迹图
                txtSportType.setText(getString(R.string.jianshen));
                titles = new String[]{getString(R.string.detail), getString(R.string.tubiao)};
                break;
            case 10:
                ///没有轨迹图
                txtSportType.setText(getString(R.string.basketball));
                titles = new String[]{getString(R.string.detail), getString(R.string.tubiao)};
                break;
            case 12:
                ///没有轨迹图
                txtSportType.setText(getString(R.string.football));
                titles = new String[]{getString(R.string.detail), getString(R.string.tubiao)};
                break;
            case 6:
                ///没有轨迹图
                txtSportType.setText(getString(R.string.indoorRuns));
                titles = new String[]{getString(R.string.detail), getString(R.string.tubiao)};
                break;
            case 4:
                ///没有轨迹图
                txtSportType.setText(getString(R.string.swiming));
                titles = new String[]{getString(R.string.detail), getString(R.string.tubiao)};
                break;
            case 16:
                ///没有轨迹图 没有配速图
                txtSportType.setText(getString(R.string.huipai));
                titles = new String[]{getString(R.string.detail), getString(R.string.tubiao)};
                break;
        }
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            tabCode.addTab(titles[i]);
        }
        ///多于两页时 第一页为轨迹地图
        if (titles.length > 2) {
            // The map page is chosen from the stored country string and MyApplication.mapType. The
            // Google map fragment is used only when the country differs from the checked value and
            // mapType is 0.
            if (!"中国".equals(AppArgs.getInstance(getApplicationContext()).getCounty()) && MyApplication.mapType == 0) {
                ///国外
                fragments.add(HistoryGoogleMapFragment.newInstance(0, exerciseData.date));
                useMapFragment = false;
            } else {
                ///国内
                fragments.add(HistoryMapFragment.newInstance(0, exerciseData.date));
                useMapFragment = true;
            }
            // This adds the fourth page; without it the list has three fragments, which is what
            // the size checks in onViewClicked rely on.
            if (isShowSpeed) {
                ///速度页面
                fragments.add(new ExerciseSecFragment());
            }
            fragments.add(new ExerciseThirdFragment());
            fragments.add(new ExerciseFourFragment());
        } else if (titles.length == 2) {
            fragments.add(new ExerciseThirdFragment());
            fragments.add(new ExerciseFourFragment());
        }
        CommunityAdapter adapter = new CommunityAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles));
        mViewPager.setAdapter(adapter);
        // Keeps the selected tab in step with swipes in the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabCode.getTabLayout()));
        tabCode.setupWithViewPager(mViewPager);
        // With at most four pages, a limit of 4 keeps every fragment alive, so the share code can
        // read bitmaps from pages the user never scrolled near.
        mViewPager.setOffscreenPageLimit(4);
    }

    /**
     * ivBack closes the screen; ivRight shares the pages as one image.
     */
    @OnClick({R.id.ivBack, R.id.ivRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivRight:
                int size = fragments.size();
                // With two pages, the detail page at 0 and the chart page at 1 are stitched at
                // once, because there is no map to wait for.
                if (size == 2) {
                    shareBitmap(ScreenUtils.add2Bitmap(((ExerciseThirdFragment) fragments.get(0)).getScrollBitmap(), ((ExerciseFourFragment) fragments.get(1)).getShareBitmap()));
                } else if (size == 3) {
                    // With three pages, the map fragment is asked to capture itself and a progress
                    // dialog is shown. After a timer, shareMapAndSections reads the result on the
                    // main thread.
                    if (useMapFragment) {
                        ((HistoryMapFragment) fragments.get(0)).takeMapScreenshot();
                    } else {
                        ((HistoryGoogleMapFragment) fragments.get(0)).takeSnapshot();
                    }
                    CustomProgressDialog.show(this, true);
                    // The snapshot is read only after this fixed 1500 ms delay, not from a
                    // callback, so the capture started above has that long to complete.
                    Flowable.timer(1500, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> shareMapAndSections(aLong));

                } else if (size == 4) {
                    // Four pages follow the same capture-and-wait path, and then shareAllSections
                    // also includes the speed page at index 1.
                    if (useMapFragment) {
                        ((HistoryMapFragment) fragments.get(0)).takeMapScreenshot();
                    } else {
                        ((HistoryGoogleMapFragment) fragments.get(0)).takeSnapshot();
                    }
                    CustomProgressDialog.show(this, true);
                    Flowable.timer(1500, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> shareAllSections(aLong));
                }
                break;
        }
    }

    /**
     * Joins the map, then the detail page (index 1), then the chart page (index 2), each onto the
     * growing bitmap. The dialog is dismissed after the share chooser is started.
     */
    private void shareMapAndSections(Long aLong) throws Exception {
        System.out.println(" bitmap 开始生成");
        Bitmap map;
        if (useMapFragment) {
            map = ((HistoryMapFragment) fragments.get(0)).getScreenshot();
        } else {
            map = ((HistoryGoogleMapFragment) fragments.get(0)).getSnapshot();
        }
        Bitmap third = ((ExerciseThirdFragment) fragments.get(1)).getScrollBitmap();
        Bitmap four = ((ExerciseFourFragment) fragments.get(2)).getShareBitmap();
        Bitmap bitmap = ScreenUtils.add2Bitmap(map, third);
        bitmap = ScreenUtils.add2Bitmap(bitmap, four);
        shareBitmap(bitmap);
        CustomProgressDialog.dissmiss();
    }

    /**
     * Same as shareMapAndSections, but with the speed page at index 1, which shifts detail and
     * chart to 2 and 3. Here the dialog is dismissed before sharing.
     */
    private void shareAllSections(Long aLong) throws Exception {
        Bitmap map;
        if (useMapFragment) {
            map = ((HistoryMapFragment) fragments.get(0)).getScreenshot();
        } else {
            map = ((HistoryGoogleMapFragment) fragments.get(0)).getSnapshot();
        }
        Bitmap second = ((ExerciseSecFragment) fragments.get(1)).getShareBitmap();
        Bitmap third = ((ExerciseThirdFragment) fragments.get(2)).getScrollBitmap();
        Bitmap four = ((ExerciseFourFragment) fragments.get(3)).getShareBitmap();
        Bitmap bitmap = ScreenUtils.add2Bitmap(map, second);
        bitmap = ScreenUtils.add2Bitmap(bitmap, third);
        bitmap = ScreenUtils.add2Bitmap(bitmap, four);
        CustomProgressDialog.dissmiss();
        shareBitmap(bitmap);
    }


    /**
     * Writes the image into the MediaStore images collection and opens a share chooser titled with
     * the activity title. Any exception is printed, and nothing is shared.
     */
    void shareBitmap(Bitmap bitmap) {
        try {
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitmap, null, null));
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, getTitle()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
