/*
 * Each tab fragment maps its tab index to an exercise type and shows the summed distance of all
 * stored workouts of that type. It also launches the workout screen or the history screen for that
 * type. The total is recomputed in onResume, so it reflects a workout finished on another screen.
 */
package com.mivoto.cpluse.ui.homepage.sport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.ui.hwsport.activity.HwAdSportActivity;
import com.mivoto.cpluse.ui.hwsport.activity.HwHistoryDataActivity;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.Utils;

/** One tab of the sport page (0 running, 1 walking, 2 riding): the total distance so far, start a workout, open its history. */
public class RunningFragment extends Fragment {
    /** Exercise type of each tab, as ExerciseData.type stores it. */
    static final int[] TYPES = {1, 0, 3};
    int sportType;
    TextView txtTotalDistance;

    /**
     * The tab index travels in the arguments bundle, so it survives the fragment being recreated.
     */
    public static Fragment newInstance(int tab) {
        RunningFragment fragment = new RunningFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_running, container, false);
        // Tab 2 becomes type 3. An index outside 0..2 throws.
        sportType = TYPES[getArguments().getInt("tab")];
        txtTotalDistance = view.findViewById(R.id.txtTotalDistance);
        view.findViewById(R.id.txtStartRun).setOnClickListener(v -> open(HwAdSportActivity.class));
        view.findViewById(R.id.txtHistory).setOnClickListener(v -> open(HwHistoryDataActivity.class));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        float metres = 0;
        // Sums metres over every workout of this type. With no workouts the total stays 0.
        for (ExerciseData data : SqlHelper.getInstance().getExercisesByType(MyApplication.account, sportType)) {
            metres += data.distance;
        }
        boolean inch = AppArgs.getInstance(getContext()).getIsInch();
        // 3000 m plus 2500 m gives 5.5 Km, or that distance in miles when the imperial setting is
        // on.
        txtTotalDistance.setText(Utils.formatDecimal(inch ? Utils.km2yl(metres / 1000) : metres / 1000) + (inch ? " Mi" : " Km"));
    }

    private void open(Class<?> screen) {
        // Stores the type as the latest sport before starting the screen, and passes it as the
        // 'sportType' extra.
        AppArgs.getInstance(getContext()).setLatestSportType(sportType);
        startActivity(new Intent(getActivity(), screen).putExtra("sportType", sportType));
    }
}
