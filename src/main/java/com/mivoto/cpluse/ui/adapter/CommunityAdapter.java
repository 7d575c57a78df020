/*
 * Adds page titles to FragmentsAdapter, which supplies the pages themselves; titles are matched to
 * pages by position.
 */
package com.mivoto.cpluse.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Tab pages: one fragment per tab, titled by the title at the same position. A page without a
 * title (the list may be empty when the tabs carry the titles) has none.
 */
public class CommunityAdapter extends FragmentsAdapter {
    private List<String> titles;

    public CommunityAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of titles gets null instead of an exception: with 3 pages and 2
        // titles, page 2 has no title.
        return position < titles.size() ? titles.get(position) : null;
    }
}
