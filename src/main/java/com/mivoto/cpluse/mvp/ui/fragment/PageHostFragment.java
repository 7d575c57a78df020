/*
 * Adds the page that newPage builds into pageContainer through the child fragment manager, only
 * once, and keeps that page's user-visible hint in step with this fragment's. The child manager
 * keeps the page across view re-creation, so onCreateView checks for it before adding.
 */
package com.mivoto.cpluse.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivoto.cpluse.R;

/** A home pager page that holds one feature page as its child and hands it the pager's visibility. */
public abstract class PageHostFragment extends Fragment {

    protected abstract Fragment newPage();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_host, container, false);
        // After the view is re-created, the child manager still holds the earlier page, and adding
        // again would stack a second one.
        if (page() == null) {
            Fragment page = newPage();
            // The page starts with the hint this host already has, since the pager may have set it
            // before the view existed.
            page.setUserVisibleHint(getUserVisibleHint());
            getChildFragmentManager().beginTransaction().add(R.id.pageContainer, page).commit();
        }
        return view;
    }

    private Fragment page() {
        // The pager can set the hint before this fragment is attached; returning null then keeps
        // the child manager from being touched.
        return isAdded() ? getChildFragmentManager().findFragmentById(R.id.pageContainer) : null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Fragment page = page();
        if (page != null) page.setUserVisibleHint(isVisibleToUser);
    }
}
