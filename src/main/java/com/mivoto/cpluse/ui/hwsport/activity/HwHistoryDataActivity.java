/*
 * Shows the exercise history of MyApplication.account as an expandable list grouped by month,
 * filtered by sport through a spinner. onCreate picks the starting spinner position from the
 * sportType extra. Each spinner selection runs loadData, which queries SqlHelper, rebuilds the
 * month totals and the parents and children lists, refreshes the adapter and expands every group.
 * The expandable list adapter reads those shared lists by position, so they must be rebuilt
 * together. Tapping a child row looks its record up again by date and opens the detail screen.
 */
package com.mivoto.cpluse.ui.hwsport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.entity.HwChildData;
import com.mivoto.cpluse.entity.HwParentData;
import com.mivoto.cpluse.ui.homepage.sport.HwSportHistoryActivity;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.StatusBarUtil;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class HwHistoryDataActivity extends FragmentActivity {
    private static final String TAG = HwHistoryDataActivity.class.getSimpleName();

    /**
     * Set by ButterKnife.bind through the generated binding; null until onCreate binds the layout.
     */
    ExpandableListView expandableListView;
    Spinner spinner;
    MyExtendableListViewAdapter adapter;


    /**
     * Total distance per month key, in the order months first appear in the query result;
     * LinkedHashMap keeps that order for the group rows.
     */
    LinkedHashMap<String, Float> distanceByDate = new LinkedHashMap<>();
    /**
     * parents.get(i) and children.get(i) describe the same month; loadData replaces all three
     * collections on each call.
     */
    List<HwParentData> parents = new ArrayList<>();
    List<List<HwChildData>> children = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_hwhistory);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        // Must follow setContentView: the binding finds expandableListView, spinner and the back
        // button in the layout just set, and throws if a required id is missing.
        ButterKnife.bind(this);

        String[] types = new String[]{
                getString(R.string.allSport),
                getString(R.string.outdoorRun),
                getString(R.string.indoorRuns),
                getString(R.string.ExerciseTable_walk),
                getString(R.string.riding),
                getString(R.string.jianshen),
                getString(R.string.basketball),
                getString(R.string.football),
                getString(R.string.huipai)
        };
        // map the requested sport type to a spinner position
        int sportType = getIntent().getIntExtra("sportType", -1);
        // This switch is the inverse of the one in loadData: sportType 6 gives position 2, and
        // loadData(2) maps back to 6. Unknown or absent types (default -1) fall back to position
        // 0, all sports. Both switches must change together.
        int position = 0;
        switch (sportType) {
            case 0:
                position = 3;
                break;
            case 1:
                position = 1;
                break;
            case 3:
                position = 4;
                break;
            case 6:
                position = 2;
                break;
            case 10:
                position = 6;
                break;
            case 12:
                position = 7;
                break;
            case 16:
                position = 8;
                break;
            case 17:
                position = 5;
                break;
            default:
                position = 0;
        }


        MyAdapter spinnerAdapter = new MyAdapter(getApplicationContext(), Arrays.asList(types));
        spinner.setAdapter(spinnerAdapter);
        spinner.setSelection(position);
        // Marks the same position in the adapter so the highlighted text matches the selected row
        // from the start.
        spinnerAdapter.setSelected(position);
        // The list is filled only through onItemSelected; onCreate makes no direct loadData call.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Recolors the spinner items, then rebuilds the history for the new filter.
                spinnerAdapter.setSelected(pos);
                loadData(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        adapter = new MyExtendableListViewAdapter();
        expandableListView.setAdapter(adapter);
        expandableListView.setGroupIndicator(null);
        // The lambda forwards to openSportDetail, whose true return marks the click as handled.
        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> openSportDetail(parent,v,groupPosition,childPosition,id));
    }

    //跳转到运动详情
    private boolean openSportDetail(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Only the child's date is used: the full record is reloaded from the database by that
        // date, so the intent can carry its type, time and screenshot path.
        String date=children.get(groupPosition).get(childPosition).getDate();
        children.get(groupPosition).get(childPosition).getType();
        ExerciseData exerciseData = SqlHelper.getInstance().getExerciseByDate(MyApplication.account, date);
        Intent intent = new Intent(getApplicationContext(), HwSportHistoryActivity.class);
        intent.putExtra("type", exerciseData.type);
        intent.putExtra("exercisetime", exerciseData.getDate());
        intent.putExtra("mappath", exerciseData.getScreenShortPath());
        startActivity(intent);
        return true;
    }

    /**
     * Called from the spinner callback and reads the database synchronously before updating the
     * list.
     */
    void loadData(int tabPos) {
        // map the spinner position to the exercise type, -1 for all
        int sportType = -1;
        // Position 0 keeps -1, which selects getVisibleExercises instead of a type query;
        // positions outside 0..8 also keep -1.
        switch (tabPos) {
            case 0: {
                sportType = -1;
            }
            break;
            case 1: {
                sportType = 1;
            }
            break;
            case 2: {
                sportType = 6;
            }
            break;
            case 3: {
                sportType = 0;
            }
            break;
            case 4: {
                sportType = 3;
            }
            break;
            case 5: {
                sportType = 17;
            }
            break;
            case 6: {
                sportType = 10;
            }
            break;
            case 7: {
                sportType = 12;
                break;
            }
            case 8: {
                sportType = 16;
                break;
            }
        }
        List<ExerciseData> list = sportType == -1 ? SqlHelper.getInstance().getVisibleExercises(MyApplication.account) :
                SqlHelper.getInstance().getExercisesByType(MyApplication.account, sportType);
        // New collections are assigned rather than cleared, and the adapter reads the fields, so
        // it sees them on the next notifyDataSetChanged.
        distanceByDate = new LinkedHashMap<>();
        parents = new ArrayList<>();
        children = new ArrayList<>();
        List<HwChildData> hwDataList = new ArrayList<>();
        // index only identifies the first record, so its new month starts a list without adding
        // the initial empty one.
        int index = -1;
        for (ExerciseData d : list) {
            index++;
            // The month key is the date text before its last '-', so a year-month-day string gives
            // year-month. A date with no '-' makes substring throw.
            String key = d.date.substring(0, d.date.lastIndexOf("-")) + "";
            HwChildData childData = new HwChildData();
            childData.date = d.date;
            childData.calories = d.calories;
            childData.type = d.type;
            childData.platform = d.platform;
            childData.duration = d.duration;
            // A month not yet in the map opens a new group: the list built so far is closed into
            // children and a new one starts. This keeps children aligned with the map keys only
            // when each month's records come out of the query consecutively.
            if (!containsMonth(d.date)) {
                distanceByDate.put(key, d.distance);
                if (index != 0) {
                    children.add(hwDataList);
                }
                hwDataList = new ArrayList<>();
                hwDataList.add(childData);
            } else {
                // Adds to the running month total; distances 3000 and 2500 in one month give 5500.
                float temp = distanceByDate.get(key);
                distanceByDate.put(key, temp + d.distance);
                hwDataList.add(childData);
            }
        }
        // The last month's list is never closed inside the loop, so it is added here. An empty
        // query leaves parents and children both empty.
        if (hwDataList.size() > 0) {
            children.add(hwDataList);
        }
        Log.d(TAG, "childHwDataDoubleList size(): " + children.size() + " parentSize: " + distanceByDate.size());

        // Group rows follow the map's insertion order, which matches the order in which the
        // children lists were added.
        for (String key : distanceByDate.keySet()) {
            HwParentData parentData = new HwParentData();
            parentData.date = key;
            parentData.distance = distanceByDate.get(key);
            parents.add(parentData);
        }
        // The adapter is notified before expanding so expandGroup works on the new group count;
        // every month starts open.
        adapter.notifyDataSetChanged();
        int count = parents.size();
        for (int i = 0; i < count; i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Uses the same key derivation as loadData; the two must stay identical or grouping splits
     * months wrongly.
     */
    private boolean containsMonth(String date) {
        String key = date.substring(0, date.lastIndexOf("-")) + "";
        if (distanceByDate.containsKey(key)) {
            return true;
        }
        return false;
    }

    /**
     * Bound to ivBack through the generated binding; any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
        }
    }

    /**
     * Reads parents and children directly, so its counts change only when loadData swaps the lists
     * and calls notifyDataSetChanged.
     */
    class MyExtendableListViewAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return parents.size();
        }

        @Override
        public int getChildrenCount(int i) {
            return children.get(i).size();
        }

        @Override
        public Object getGroup(int i) {
            return parents.get(i);
        }

        @Override
        public Object getChild(int i, int i1) {
            return children.get(i).get(i1);
        }

        /**
         * Ids are plain positions and hasStableIds is false, so ids shift whenever loadData
         * regroups.
         */
        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * When the list passes in a recycled row, its ViewHoldeGroup comes from the view tag; a
         * row is inflated only when none is given.
         */
        @Override
        public View getGroupView(int groupPos, boolean b, View view, ViewGroup viewGroup) {
            ViewHoldeGroup holde;
            if (view == null) {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_hwhdataparent, null);
                holde = new ViewHoldeGroup();
                holde.date = view.findViewById(R.id.txtDate);
                holde.value = view.findViewById(R.id.txtValue);
                holde.unit = view.findViewById(R.id.txtUnit);
                holde.slideIcon = view.findViewById(R.id.ivSlide);
                view.setTag(holde);
            } else {
                holde = (ViewHoldeGroup) view.getTag();
            }
            // b is the group's expanded state and picks the arrow icon.
            if (b) {
                holde.slideIcon.setImageResource(R.mipmap.icon_slippery);
            } else {
                holde.slideIcon.setImageResource(R.mipmap.icon_slidingdown);
            }
            HwParentData parentData = parents.get(groupPos);
            // The stored distance is divided by 1000 for the km figure, so 5500 becomes 5.5 before
            // formatDecimal. With the inch setting, that figure goes through Utils.km2yl and the
            // unit reads mi.
            if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
                holde.unit.setText("mi");
                holde.value.setText("" + Utils.formatDecimal(Utils.km2yl(parentData.distance / 1000.0f)));
            } else {
                holde.unit.setText("km");
                holde.value.setText("" + Utils.formatDecimal((parentData.distance / 1000.0f)));
            }

            holde.date.setText(parentData.date);
            return view;
        }

        @Override
        public View getChildView(int groupPos, int childPos, boolean b, View view, ViewGroup viewGroup) {
            ViewHoldeChild holde;
            if (view == null) {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_hwhdatachild, null);
                holde = new ViewHoldeChild();
                holde.date = view.findViewById(R.id.date);
                holde.duration = view.findViewById(R.id.duration);
                holde.calories = view.findViewById(R.id.calories);
                holde.sportType = view.findViewById(R.id.txtSportType);
                holde.platformIcon = view.findViewById(R.id.ivPlatform);
                holde.sportTypeIcon = view.findViewById(R.id.ivSportType);
                view.setTag(holde);
            } else {
                holde = (ViewHoldeChild) view.getTag();
            }

            // Row fields are rewritten on each bind because the view may come from another record.
            // Platform 0 shows the platform icon and any other value hides it.
            HwChildData childData = children.get(groupPos).get(childPos);
            //显示平台
            if (childData.getPlatform() == 0) {
                holde.platformIcon.setVisibility(View.VISIBLE);
            } else {
                holde.platformIcon.setVisibility(View.GONE);
            }

            // Case 5 and types without a case set no name, so a recycled row must not keep one.
            holde.sportType.setText("");
            // Sets the icon and name for each type. Cases 7 and 17 both show the jianshen name
            // with different icons, and 12 and 15 share the duanlianzuqiu icon.
            switch (childData.type) {
                case 3: {
                    holde.sportTypeIcon.setBackgroundResource(R.mipmap.qixing);
                    holde.sportType.setText(getApplicationContext().getString(R.string.riding));
                }
                break;
                case 2:
                {
                    holde.sportTypeIcon.setBackgroundResource(R.mipmap.dengshan);
                    holde.sportType.setText(getApplicationContext().getString(R.string.Climbing));
                }

                break;
                case 5:
                {
                    holde.sportTypeIcon.setBackgroundResource(R.mipmap.paobuji);
                }
                break;
                case 4: {
                    holde.sportTypeIcon.setBackgroundResource(R.mipmap.youyong);
                    holde.sportType.setText(getApplicationContext().getString(R.string.swiming));
                }
                break;
                case 0:
                    holde.sportTypeIcon.setBackgroundResource(R.mipmap.walk);
                    holde.sportType.setText(getApplicationContext().getString(R.string.ExerciseTable_walk));
                    break;

                case 1: {
                    holde.sportTypeIcon.setBackgroundResource(R.mipmap.paobu_);
                    holde.sportType.setText( getString(R.string.running));
                }
                break;
                case 6: {
                    holde.sportTypeIcon.setBackgroundResource(R.mipmap.duanlianshineiyundong);
                    holde.sportType.setText(getApplicationContext().getString( R.string.indoorRun));
                }
                break;
                case 7: {


                    holde.sportTypeIcon.setBackgroundResource(R.mipmap.qianshui);
                    holde.sportType.setText(getApplicationContext().getString(R.string.jianshen));
                }
                break;
                case 10: {
                    holde.sportTypeIcon.setBackgroundResource(R.mipmap.duanlianlanqiu);
                    holde.sportType.setText(getApplicationContext().getString(R.string.basketball));
                }
                ;break;
                case 11: {
                    holde.sportTypeIcon.setBackgroundResource(R.mipmap.duablianyumaoqiu);
                    holde.sportType.setText(getApplicationContext().getString(R.string.badminton));
                }
                ;break;
                case 12: {
                    holde.sportTypeIcon.setBackgroundResource(R.mipmap.duanlianzuqiu);
                    holde.sportType.setText(getApplicationContext().getString(R.string.football));
                }
                ;break;
                case 15: {
                    holde.sportTypeIcon.setBackgroundResource(R.mipmap.duanlianzuqiu);
                    holde.sportType.setText(getApplicationContext().getString(R.string.tennis));
                }
                ;break;
                case 16:{
                    holde.sportTypeIcon.setBackgroundResource(R.mipmap.huipai_icon);
                    holde.sportType.setText(getApplicationContext().getString(R.string.huipai));
                }break;
                case 17:{
                    holde.sportTypeIcon.setBackgroundResource(R.mipmap.jianshen_icon);
                    holde.sportType.setText(getApplicationContext().getString(R.string.jianshen));
                }break;

            }
            holde.calories.setText("" + childData.calories);
            holde.date.setText("" + childData.date);

            // Duration is split as seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5.
            // Minutes and seconds pass through TimeUtil.padToEvenLength; hours are not padded.
            holde.duration.setText((childData.getDuration() / 3600) + ":" + TimeUtil.padToEvenLength(((childData.getDuration() % 3600) / 60) + "") + ":" + TimeUtil.padToEvenLength((childData.getDuration() % 60) + ""));
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }

        /**
         * Holders are cached in the row's view tag, so findViewById runs once per inflated row.
         */
        class ViewHoldeGroup {
            TextView date;
            TextView value;
            TextView unit;
            ImageView slideIcon;
        }

        class ViewHoldeChild {
            TextView date;
            TextView duration;
            TextView calories;
            ImageView platformIcon;
            ImageView sportTypeIcon;
            TextView sportType;
        }
    }

    /**
     * Spinner adapter over the sport names. The item at selectedIndex is drawn in
     * step_caloritem_color and the rest in black; selectedIndex starts at 0.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<String> items;
        int selectedIndex;

        public MyAdapter(Context context, List<String> objects) {
            this.context = context;
            items = objects;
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
            ViewviewHoldeChild holder;
            LayoutInflater inflater = LayoutInflater.from(context);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_custom, null);
                holder = new ViewviewHoldeChild(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewviewHoldeChild) convertView.getTag();
            }
            // Color is set on both branches because convertView may come from a row that was
            // previously selected.
            if (selectedIndex == position) {
                holder.type.setTextColor(getResources().getColor(R.color.step_caloritem_color));
            } else {
                holder.type.setTextColor(getResources().getColor(R.color.black));
            }

            holder.type.setText(items.get(position));
            return convertView;
        }

        /**
         * notifyDataSetChanged redraws the visible rows so the highlight moves with the selection.
         */
        public void setSelected(int index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }

        class ViewviewHoldeChild {
            TextView type;
            RelativeLayout relativeLayout;

            ViewviewHoldeChild(View view) {
                // Fills type and relativeLayout through the generated binding; the returned
                // Unbinder is not kept.
                ButterKnife.bind(this, view);
            }
        }
    }

}
