/*
 * Lists the account's workouts and rebuilds the list whenever an ExerciseData event is posted on
 * EventBus. Registration happens in onCreateView and is undone in onDestroyView, so the
 * subscription lives exactly as long as the view.
 */
package com.mivoto.cpluse.ui.homepage.sport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.ExerciseData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Home pager page of the workouts: every stored exercise, newest first; a finished workout is listed as it is posted. */
public class SportFragment extends Fragment {
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sport_list, container, false);
        listView = view.findViewById(R.id.exerciseList);
        // Must stay paired with the unregister in onDestroyView, because EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().register(this);
        load();
        return view;
    }

    void load() {
        // A fresh adapter is built each time, so the list always mirrors the database.
        listView.setAdapter(new HomeSportAdapter(getContext(), SqlHelper.getInstance().getVisibleExercises(MyApplication.account)));
    }

    /**
     * The event's payload is ignored and the whole list is reread. MAIN delivery lets setAdapter
     * run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExerciseSaved(ExerciseData data) {
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
