/*
 * Declares refresh, tab and page callbacks; each method body here is empty, so calls do nothing.
 */
package com.mivoto.cpluse.ui.mainentry.presenter;

public class MainActivityPresenter {
    public void refresh() {

    }

    public void onTabSelected(int index) {
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    public void onPageSelected(int position) {
    }
}
