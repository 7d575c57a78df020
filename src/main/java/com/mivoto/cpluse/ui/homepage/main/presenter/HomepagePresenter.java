/*
 * Presenter for the home page that holds its view; the page-change callbacks do nothing, and only
 * selectTitle acts.
 */
package com.mivoto.cpluse.ui.homepage.main.presenter;

import com.mivoto.cpluse.ui.homepage.main.model.TitleAdapter;
import com.mivoto.cpluse.ui.homepage.main.viewinterface.IHomepageView;

public class HomepagePresenter {
    private IHomepageView view;

    public HomepagePresenter(IHomepageView homepageView) {
        this.view = homepageView;
    }


    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }


    public void onPageSelected(int position) {


    }

    public void onPageScrollStateChanged(int state) {


    }

    /**
     * Passes the tag straight to setSelectedPosition, so it must be a valid list index.
     */
    public void selectTitle(TitleAdapter titleAdapter, int currenttag) {
        titleAdapter.setSelectedPosition(currenttag);

    }


}
