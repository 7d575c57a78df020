/*
 * Supplies the four fragments of the main screen's pager, one per tab position, and tells the
 * pager there are four.
 */
package com.mivoto.cpluse.ui.mainentry.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mivoto.cpluse.ui.configpage.main.view.DeviceFragment;
import com.mivoto.cpluse.ui.homepage.main.view.HomepageFragment;
import com.mivoto.cpluse.ui.homepage.sport.fragment.HwSportHomeFragment;
import com.mivoto.cpluse.ui.mypage.main.view.MyNewpageFragment;

/**
 * The main screen's tabs: 0 home, 1 sport, 2 device settings, 3 me.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {
    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so a
     * new instance per call is expected; position 3 and any other index fall to the me tab.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HomepageFragment();
            case 1:
                return new HwSportHomeFragment();
            case 2:
                return new DeviceFragment();
            default:
                return new MyNewpageFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
