/*
 * Wraps a TabLayout inflated from its layout. Tabs are added by title in call order, and
 * setupWithViewPager only adds the listener that selects a page on a tab tap, leaving the adapter
 * and the existing tabs alone.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.mivoto.cpluse.R;

/**
 * A TabLayout whose tabs are added by title. Unlike TabLayout.setupWithViewPager, linking it to a
 * ViewPager keeps these tabs: a tab tap selects its page, and the caller moves the tabs with the
 * pages through a TabLayoutOnPageChangeListener on getTabLayout().
 */
public class EnhanceTabLayout extends FrameLayout {
    TabLayout tabLayout;

    public EnhanceTabLayout(Context context) {
        this(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_enhance_tab, this);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
    }

    public void addTab(String title) {
        // The tab index follows call order, so tabs must be added in page order for a tap to open
        // the matching page.
        tabLayout.addTab(tabLayout.newTab().setText(title));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // Each call adds one more listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
