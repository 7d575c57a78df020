/*
 * Builds one text row for a stored workout and returns a scroll view that getShareBitmap can also
 * render for sharing. The workout is looked up by the 'exercisetime' extra of the host activity's
 * intent, so this fragment works only inside a screen launched with that extra.
 */
package com.mivoto.cpluse.ui.homepage.sport;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.ScreenUtils;
import com.mivoto.cpluse.utils.Utils;

/** Pace page of a workout's detail (speed for a ride): the average over the whole distance, in km or miles. */
public class ExerciseSecFragment extends Fragment {
    /**
     * Kept after inflation because getShareBitmap renders this same view.
     */
    ScrollView scroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scroll = (ScrollView) inflater.inflate(R.layout.fragment_exercise_rows, container, false);
        ExerciseData data = SqlHelper.getInstance().getExerciseByDate(MyApplication.account, getActivity().getIntent().getStringExtra("exercisetime"));
        boolean inch = AppArgs.getInstance(getContext()).getIsInch();
        // Distance is stored in metres: 5000 m gives 5 km, which is converted to miles when the
        // imperial setting is on.
        float units = inch ? Utils.km2yl(data.distance / 1000f) : data.distance / 1000f;
        float minutes = data.duration / 60f;
        TextView row = new TextView(getContext());
        if (data.type == 3) {
            // Type 3 shows speed. 5 km in 1500 s gives 25 minutes, and 5 / (25 / 60) = 12 km/h.
            row.setText(getString(R.string.speed) + " " + Utils.formatSpeedOneDecmber(units / (minutes / 60f)) + (inch ? " mi/h" : " km/h"));
        } else {
            // Every other type shows minutes per unit: 25 minutes over 5 km is a pace of 5.
            row.setText(getString(R.string.ps) + " " + Utils.formatPeisu(minutes / units));
        }
        ((LinearLayout) scroll.findViewById(R.id.llRows)).addView(row);
        return scroll;
    }

    public Bitmap getShareBitmap() {
        return ScreenUtils.getScrollViewBitmap(scroll);
    }
}
