/*
 * Builds the home screen's swipeable pages from a dash-separated key such as "1-3-9", where each
 * token from "1" to "9" picks one fragment type, and keeps the ViewPager in step when that key
 * changes. The constructor fills the page list at once. reloadFragments empties it, notifies the
 * pager, and refills it 100 ms later on the main thread, reusing fragment instances already held
 * in the fields. The overridden notifyDataSetChanged gives each fragment class a lasting id and
 * records the class names that getItemId and getItemPosition later look up.
 */
package com.mivoto.cpluse.ui.homepage.main.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mivoto.cpluse.mvp.ui.fragment.HealthFragment;
import com.mivoto.cpluse.mvp.ui.fragment.SleepFragment;
import com.mivoto.cpluse.mvp.ui.fragment.StepFragment;
import com.mivoto.cpluse.ui.homepage.bloodoxyen.OxygenFragment;
import com.mivoto.cpluse.ui.homepage.bloodpressure.BloodPressureFragment;
import com.mivoto.cpluse.ui.homepage.eletric.EletricFragment;
import com.mivoto.cpluse.ui.homepage.main.glass.GlassFragment;
import com.mivoto.cpluse.ui.homepage.sport.SportFragment;
import com.mivoto.cpluse.ui.homepage.tiwen.TiwenFragment2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HomeViewpagerAdapter extends FragmentPagerAdapter {
    /**
     * Pages in display order; getItem, getCount and getPageTitle all read from this list.
     */
    private List<Fragment> fragments=new ArrayList<>();
    /**
     * Next id to hand out; starts at 1 and only grows, so a class that leaves and later returns
     * keeps the id it got first.
     */
    int nextItemId = 1;
    /**
     * Maps a fragment's simple class name to its id; entries are added but never removed.
     */
    Map<String, Integer> itemIds = new HashMap<>();
    /**
     * Simple class names of the pages in list order, rebuilt on every notifyDataSetChanged.
     */
    List<String> titles = new ArrayList<>();
    /**
     * One cached instance per page type, filled when its token first appears and reused by
     * loadFragments.
     */
    StepFragment stepFragment;
    SleepFragment sleepFragment;
    HealthFragment healthFragment;
    EletricFragment eletricFragment;
    SportFragment sportFragment;
    BloodPressureFragment bloodPressureFragment;
    OxygenFragment oxygenFragment;
    TiwenFragment2 tiwenFragment;
    GlassFragment glassFragment;
    public HomeViewpagerAdapter(FragmentManager fm,String srcKey) {
        super(fm);
        fragments.clear();
        // Tokens that match none of the branches add nothing, so "1-x-2" yields two pages.
        String[] strings=srcKey.split("-");
        for(String s:strings){
            if(s.equals("1")){
                stepFragment=new StepFragment();
                fragments.add(stepFragment);
            }else if(s.equals("2")){
                sleepFragment=new SleepFragment();
                fragments.add(sleepFragment);
            }else if(s.equals("3")){
                healthFragment=new HealthFragment();
                fragments.add(healthFragment);
            }else if(s.equals("4")){
                eletricFragment=new EletricFragment();
                fragments.add(eletricFragment);
            }else if(s.equals("5")){
                sportFragment=new SportFragment();
                fragments.add(sportFragment);
            }else if(s.equals("6")){
                bloodPressureFragment=new BloodPressureFragment();
                fragments.add(bloodPressureFragment);
            }else if(s.equals("7")){
                oxygenFragment=new OxygenFragment();
                fragments.add(oxygenFragment);
            }else if(s.equals("8")){
                tiwenFragment=new TiwenFragment2();
                fragments.add(tiwenFragment);
            }else if(s.equals("9")){
                glassFragment=new GlassFragment();
                fragments.add(glassFragment);
            }
        }
        // Runs the override below so that ids and titles exist before the pager first asks for
        // them.
        notifyDataSetChanged();
    }
    public void reloadFragments(String srcKey){
            final String[] strings=srcKey.split("-");
            // Clearing and notifying first makes the pager see zero pages; the new list only
            // arrives when the timer fires.
            fragments.clear();
            notifyDataSetChanged();
            // Emits once after 100 ms; observeOn delivers the refill on the Android main thread.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(time -> loadFragments(strings, time));
    }

    /**
     * Rebuilds the page list from the tokens, creating a fragment only when its field is still
     * null, then notifies. The time argument is the timer's tick value and is not read.
     */
    private void loadFragments(String[] strings, Long time) throws Exception {
        for(String s:strings){
            if(s.equals("1")){
                if(stepFragment==null)
                stepFragment=new StepFragment();
                fragments.add(stepFragment);
            }else if(s.equals("2")){
                if(sleepFragment==null)
                sleepFragment=new SleepFragment();
                fragments.add(sleepFragment);
            }else if(s.equals("3")){
                if(healthFragment==null)
                healthFragment=new HealthFragment();
                fragments.add(healthFragment);
            }else if(s.equals("4")){
                if(eletricFragment==null)
                eletricFragment=new EletricFragment();
                fragments.add(eletricFragment);
            }else if(s.equals("5")){
                if(sportFragment==null)
                sportFragment=new SportFragment();
                fragments.add(sportFragment);
            }else if(s.equals("6")){
                if(bloodPressureFragment==null)
                bloodPressureFragment=new BloodPressureFragment();
                fragments.add(bloodPressureFragment);
            }else if(s.equals("7")){
                if(oxygenFragment==null)
                oxygenFragment=new OxygenFragment();
                fragments.add(oxygenFragment);
            }else if(s.equals("8")){
                if(tiwenFragment==null)
                tiwenFragment=new TiwenFragment2();
                fragments.add(tiwenFragment);
            }else if(s.equals("9")){
                if(glassFragment==null)
                glassFragment=new GlassFragment();
                fragments.add(glassFragment);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Looks up the id by the page's class name, so one fragment type keeps one id across
        // reloads: key "1-3" gives Health id 2, and a later reload with "3" still gives it id 2.
        return itemIds.get(getPageTitle(position));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // Gives each class not seen before the next id; for "1-3-9" on the first load that is Step
        // 1, Health 2, Glass 3.
        for (Fragment item :fragments) {
            if (itemIds.containsKey(item.getClass().getSimpleName())) {
                continue;
            }
            itemIds.put(item.getClass().getSimpleName(), nextItemId++);
        }

        // The titles record is rebuilt before super.notifyDataSetChanged, the call that makes the
        // pager query getItemPosition.
        titles.clear();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            titles.add((String) getPageTitle(i));
        }
        super.notifyDataSetChanged();
    }

    /**
     * Tells the pager where an existing fragment now sits: POSITION_UNCHANGED when its class name
     * is found at the same index in titles and in the current list, the new index when it is found
     * elsewhere, and POSITION_NONE when the class is no longer present, which makes the pager drop
     * that page.
     */
    @Override
    public int getItemPosition(Object item) {
        int position = POSITION_NONE;
        String className = ((Fragment) item).getClass().getSimpleName();
        int oldPosition = titles.indexOf(className);
        // in case the position has changed
        int newPosition;
        int pageCount = getCount();
        for (newPosition = 0; newPosition < pageCount; newPosition++) {
            if (getPageTitle(newPosition).equals(className)) {
                position = newPosition;
                break;
            }
        }
        newPosition = position;
        if (newPosition != -1 && newPosition == oldPosition) {
            return POSITION_UNCHANGED;
        } else if (newPosition != -1) {
            return newPosition;
        } else {
            return POSITION_NONE;
        }
    }

    /**
     * The simple class name serves as title and as the key for ids and positions, so two pages of
     * one class share both.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getClass().getSimpleName();
    }
}
