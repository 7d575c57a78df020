/*
 * Hosts a two-page ViewPager of heart-rate pages and passes this fragment's user-visible hint on
 * to whichever child page is primary. The pager adapter records the current page in shown and
 * switches hints as the pages change. setUserVisibleHint forwards changes from the outer pager to
 * that page, and onDestroyView drops the reference so a new view starts without a stale page.
 */
package com.mivoto.cpluse.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.homepage.heart.HealthHomeFragment;
import com.mivoto.cpluse.ui.homepage.heart.HealthSecondFragment;

/**
 * Home pager page: heart rate (HealthHomeFragment), with its statistics (HealthSecondFragment, week
 * and day charts) as the second page. The page shown gets the home pager's visibility.
 */
public class HealthFragment extends Fragment {
    /**
     * The page the pager last made primary; it is null until the first setPrimaryItem and again
     * after the view is destroyed.
     */
    private Fragment shown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_health_pages, container, false);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // Returns a new instance; FragmentPagerAdapter only calls getItem when the child
                // manager has no fragment for that position yet.
                return position == 0 ? new HealthHomeFragment() : new HealthSecondFragment();
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object page) {
                // The pager calls setPrimaryItem again and again for the same page, so nothing
                // happens unless the primary page actually changed.
                if (page == shown) return;
                if (shown != null) shown.setUserVisibleHint(false);
                shown = (Fragment) page;
                // The new page takes this fragment's own hint rather than true, because it is only
                // visible if this outer page is.
                shown.setUserVisibleHint(getUserVisibleHint());
            }
        });
        return pager;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (shown != null) shown.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        shown = null;
    }
}
