/*
 * Shows day, week and month statistics for one of three kinds, chosen by the int "type" intent
 * extra (0, 1 or 2). onCreate builds a three-page ViewPager and links the three tab labels to it
 * in both directions: tapping a tab switches the page, and a page change recolors the tabs. It
 * also fills a Spinner whose positions line up with the type values. Picking another spinner entry
 * restarts this activity with that type and finishes the current one, so type stays fixed for an
 * instance and every color choice reads it.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.adapter.FragmentsAdapter;
import com.mivoto.cpluse.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GlassStaticActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Values 0, 1 and 2 each select a background and highlight color. Any other value leaves the
     * background unchanged and the tab highlight at themeColor.
     */
    int type;
    ViewPager contentPager;
    DayStatisticFragment dayFragment;
    private FragmentsAdapter pagerAdapter;
    List<Fragment> fragments;

    TextView dayTab, weekTab, monthTab;
    LinearLayout headerLayout;
    private String logTag = GlassStaticActivity.class.getSimpleName();
    RelativeLayout backgroundLayout;
    Spinner typeSpinner;
    /**
     * Copied from the "date" intent extra. It is null when that extra is absent.
     */
    public String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        // Only when setStatusBarDarkTheme returns false is the status bar given the statusbarColor
        // fill.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }

        setContentView(R.layout.activity_glass_static);

        typeSpinner = (Spinner) findViewById(R.id.spinner);
        backgroundLayout = (RelativeLayout) findViewById(R.id.rlBg);
        type = getIntent().getIntExtra("type", 0);
        contentPager = (ViewPager) findViewById(R.id.contain);
        headerLayout = (LinearLayout) findViewById(R.id.lLayout);
        int color = getResources().getColor(R.color.bgColor);
        headerLayout.setBackgroundColor(color);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackClicked(v));
        dayTab = (TextView) findViewById(R.id.day);
        weekTab = (TextView) findViewById(R.id.week);
        monthTab = (TextView) findViewById(R.id.month);
        date = getIntent().getStringExtra("date");

        dayFragment = new DayStatisticFragment();
        fragments = new ArrayList<>();
        // The list order fixes the page indices used by onClick and updateTabColors: 0 is day, 1
        // is week, 2 is month.
        fragments.add(dayFragment);
        fragments.add(new WeekStatisticFragment());
        fragments.add(new MonthStatisticFragment());

        pagerAdapter = new FragmentsAdapter(getSupportFragmentManager(), fragments);
        contentPager.setAdapter(pagerAdapter);

        setupPageListener();
        // A limit of 4 exceeds the two neighbours any page can have, so all three fragments stay
        // created while the user pages.
        contentPager.setOffscreenPageLimit(4);
        contentPager.setCurrentItem(0);

        dayTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
        dayTab.setTextColor(Color.rgb(229, 92, 89));
        // Copied to a final local so the anonymous spinner listener can compare against it.
        final int select = type;
        switch (type) {
            case 0:
                backgroundLayout.setBackgroundResource(R.color.nearbyColor);
                break;
            case 1:
                backgroundLayout.setBackgroundResource(R.color.themeColor);
                break;
            case 2:
                backgroundLayout.setBackgroundResource(R.color.lowLightColor);
                break;
        }
        // Entries follow type order, so spinner position n corresponds to type n.
        String[] pinesstext = {getString(R.string.distance_close), getString(R.string.bow_head), getString(R.string.weak_light)};
        MyAdapter adapter = new MyAdapter(getApplicationContext(), Arrays.asList(pinesstext));
        typeSpinner.setAdapter(adapter);
        // The selection is set before the listener is attached. When the Spinner later reports
        // this initial position, select equals position and only the highlight is refreshed, so no
        // restart loop starts.
        typeSpinner.setSelection(select);
        adapter.setSelectedPosition(select);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(logTag, " position: " + position + " select: " + select);
                // For example, an instance opened with type 0 that gets entry 2 starts a new
                // instance with type 2 and finishes itself. The new instance rebuilds the pager,
                // colors and spinner from scratch.
                if (select != position) {
                    Intent intent = new Intent(getApplicationContext(), GlassStaticActivity.class);
                    intent.putExtra("type", position);
                    startActivity(intent);
                    finish();
                } else {
                    adapter.setSelectedPosition(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Overrides the rgb color set on dayTab above. Page 0 is shown first, so the day tab takes
        // the type's highlight.
        updateTabColors(0);
    }

    /**
     * 关闭Activity
     */
    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Keeps tab colors in step with swipes as well as taps, because setCurrentItem to a different
     * page also leads to onPageSelected.
     */
    void setupPageListener() {
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabColors(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each id maps to the page index that matches the fragment order built in onCreate.
        switch (v.getId()) {
            case R.id.day:
                contentPager.setCurrentItem(0);
                break;

            case R.id.week:
                contentPager.setCurrentItem(1);
                break;

            case R.id.month:
                contentPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Resets all three tabs to fontColor, then marks the tab for index. Any index other than 0 or
     * 1 marks the month tab.
     */
    void updateTabColors(int index) {
        dayTab.setTextColor(getResources().getColor(R.color.fontColor));
        weekTab.setTextColor(getResources().getColor(R.color.fontColor));
        monthTab.setTextColor(getResources().getColor(R.color.fontColor));
        if (index == 0) {
            // For types 0 to 2, applyTabTextColor overwrites this themeColor right away, so it
            // remains only for other type values.
            dayTab.setTextColor(getResources().getColor(R.color.themeColor));
            applyTabTextColor(dayTab);
        } else if (index == 1) {
            weekTab.setTextColor(getResources().getColor(R.color.themeColor));
            applyTabTextColor(weekTab);
        } else {
            monthTab.setTextColor(getResources().getColor(R.color.themeColor));
            applyTabTextColor(monthTab);
        }

    }

    /**
     * Takes the highlight color from the activity's type, matching the background chosen in
     * onCreate.
     */
    private void applyTabTextColor(TextView textView) {
        switch (this.type) {
            case 0:
                textView.setTextColor(getResources().getColor(R.color.nearbyColor));
                break;
            case 1:
                textView.setTextColor(getResources().getColor(R.color.themeColor));
                break;
            case 2:
                textView.setTextColor(getResources().getColor(R.color.lowLightColor));
                break;
        }
    }

    /**
     * Spinner adapter over the kind labels. selectedPosition decides which row is highlighted,
     * both in the closed spinner and in the drop-down list.
     */
    public class MyAdapter extends BaseAdapter {
        private List<String> items;
        private Context context;
        /**
         * Stays 0 until setSelectedPosition is called. It is compared with row positions.
         */
        int selectedPosition;

        public MyAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            //加载布局
            ViewviewHoldeChild viewviewHoldeChild = null;
            // Rows are recycled: a new view gets a holder stored in its tag, and a reused view
            // hands its holder back from the tag. As a result, binding runs once per row view.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_custom, null);
                viewviewHoldeChild = new ViewviewHoldeChild(convertView);
                //记录view
                convertView.setTag(viewviewHoldeChild);
            } else {
                viewviewHoldeChild = (ViewviewHoldeChild) convertView.getTag();
            }
            // The closed spinner shows the selected label in white and any other label in grey
            // 0xffb2b2b2.
            if (selectedPosition == position) {
                viewviewHoldeChild.type.setTextColor(getResources().getColor(R.color.white));
            } else {
                viewviewHoldeChild.type.setTextColor(0xffb2b2b2);
            }
            viewviewHoldeChild.type.setText(items.get(position));
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            //加载布局
            ViewviewHoldeChild viewviewHoldeChild = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_custom, null);
                viewviewHoldeChild = new ViewviewHoldeChild(convertView);
                //记录view
                convertView.setTag(viewviewHoldeChild);
            } else {
                viewviewHoldeChild = (ViewviewHoldeChild) convertView.getTag();
            }
            // In the drop-down, the selected row takes the color of its kind: 0 nearbyColor, 1
            // step_caloritem_color, 2 lowLightColor. Unselected rows use the same grey as the
            // closed view.
            if (selectedPosition == position) {
                switch (selectedPosition) {
                    case 0:
                        viewviewHoldeChild.type.setTextColor(getResources().getColor(R.color.nearbyColor));
                        break;
                    case 1:
                        viewviewHoldeChild.type.setTextColor(getResources().getColor(R.color.step_caloritem_color));
                        break;
                    case 2:
                        viewviewHoldeChild.type.setTextColor(getResources().getColor(R.color.lowLightColor));
                        break;
                }
            } else {
                viewviewHoldeChild.type.setTextColor(0xffb2b2b2);
            }
            viewviewHoldeChild.type.setText(items.get(position));
            return convertView;
        }

        /**
         * notifyDataSetChanged makes the Spinner redraw its rows, so the new highlight shows
         * without setting the adapter again.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        class ViewviewHoldeChild {
            RelativeLayout relativeLayout;
            TextView type;

            ViewviewHoldeChild(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
