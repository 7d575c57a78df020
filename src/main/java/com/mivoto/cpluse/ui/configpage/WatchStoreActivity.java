/*
 * Hosts the watch store as two tabs: the recommended list and the user's own watches. Each tab is
 * a fragment paged by a ViewPager and kept in step with EnhanceTabLayout. Leaving the screen, by
 * either the toolbar icon or the back key, is refused with a message while a transfer is part way
 * through. The shared WatchCenterUtil progress and transterWatchId decide this, together with
 * MyApplication.needLogout.
 */
package com.mivoto.cpluse.ui.configpage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.ui.adapter.CommunityAdapter;
import com.mivoto.cpluse.ui.configpage.main.view.MyWatchFragment;
import com.mivoto.cpluse.ui.configpage.main.view.WatchStoreFragment;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.ui.widget.view.EnhanceTabLayout;
import com.mivoto.cpluse.utils.StatusBarUtil;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WatchCenterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WatchStoreActivity extends AppCompatActivity {
    AppToolBar toolbar;
    ViewPager mViewPager;
    EnhanceTabLayout tabCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        setContentView(R.layout.activity_watchstore);
        ButterKnife.bind(this);
        toolbar.setOnLeftIconClickEvent(this::onBackClicked);
        // Title order must match the order fragments are added below, because the adapter pairs
        // them by position.
        String[] mTitles = new String[]{getString(R.string.recommend), getString(R.string.home_my)};

        List<Fragment> mListFragment = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            tabCode.addTab(mTitles[i]);
        }
        mListFragment.add(new WatchStoreFragment());
        mListFragment.add(new MyWatchFragment());
        CommunityAdapter adapter = new CommunityAdapter(getSupportFragmentManager(), mListFragment, Arrays.asList(mTitles));
        mViewPager.setAdapter(adapter);
        // The page listener moves the tab indicator when the user swipes, and setupWithViewPager
        // makes tab taps switch pages.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabCode.getTabLayout()));
        tabCode.setupWithViewPager(mViewPager);
        // With only two pages, a limit of 4 keeps both fragments alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(4);
    }

    private void onBackClicked(View view) {
        // Blocks leaving only strictly between 0 and 100 percent. At 0, before any file is
        // counted, or at 100, the screen closes.
        if (WatchCenterUtil.progress > 0 && WatchCenterUtil.progress < 100 && WatchCenterUtil.transterWatchId > -1 && MyApplication.needLogout) {
            Utils.showToast(getApplicationContext(), getString(R.string.trans_watch));
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open; any other key, or back
        // outside a transfer, gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && WatchCenterUtil.progress > 0 && WatchCenterUtil.progress < 100 && WatchCenterUtil.transterWatchId > -1 && MyApplication.needLogout) {
            //禁用返回键
            Utils.showToast(getApplicationContext(), getString(R.string.trans_watch));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
