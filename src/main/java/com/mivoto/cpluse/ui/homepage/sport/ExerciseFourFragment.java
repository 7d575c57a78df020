/*
 * Builds a scrollable list of text rows for one workout. The workout is found by the intent's
 * exercisetime extra and its detail by the workout's date, and the detail's JSON list of samples
 * is parsed into one row per sample. getShareBitmap renders the same scroll view, so it works only
 * after onCreateView.
 */
package com.mivoto.cpluse.ui.homepage.sport;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.ProductNeed.entity.ExerciseDetailData;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.entity.OneMinitueData;
import com.mivoto.cpluse.utils.ScreenUtils;

import java.util.List;
import java.util.Locale;

/** Chart page of a workout's detail: steps and heart rate of each sample, as the watch or the
 * phone recorded them, labelled with the sample's time into the workout (moment is in seconds: 35 shows 0:35). */
public class ExerciseFourFragment extends Fragment {
    ScrollView scroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scroll = (ScrollView) inflater.inflate(R.layout.fragment_exercise_rows, container, false);
        LinearLayout rows = scroll.findViewById(R.id.llRows);
        ExerciseData data = SqlHelper.getInstance().getExerciseByDate(MyApplication.account, getActivity().getIntent().getStringExtra("exercisetime"));
        ExerciseDetailData detail = SqlHelper.getInstance().getExerciseDetailByDate(MyApplication.account, data.date);
        // No detail record, or an empty JSON string, leaves the list without rows.
        if (detail != null && !TextUtils.isEmpty(detail.oneMinDetailDataList)) {
            // The TypeToken carries the generic List<OneMinitueData> type that Gson needs to build
            // typed elements.
            List<OneMinitueData> minutes = new Gson().fromJson(detail.oneMinDetailDataList, new TypeToken<List<OneMinitueData>>() {
            }.getType());
            for (OneMinitueData m : minutes) {
                TextView row = new TextView(getContext());
                // A moment of 125 prints as 2:05; Locale.US keeps the digits ASCII.
                row.setText(String.format(Locale.US, "%d:%02d", m.moment / 60, m.moment % 60) + "  " + m.step + " " + getString(R.string.step) + "  " + m.heart + " bpm");
                rows.addView(row);
            }
        }
        return scroll;
    }

    public Bitmap getShareBitmap() {
        return ScreenUtils.getScrollViewBitmap(scroll);
    }
}
