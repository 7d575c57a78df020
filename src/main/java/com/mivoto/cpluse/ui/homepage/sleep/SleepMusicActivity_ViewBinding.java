/*
 * Connects the sleep-music layout to the activity: the constructor looks up each view by id in the
 * given root, stores it in the matching activity field, and attaches click listeners that call
 * playMusic, previous, next, setRepeatMode, setCountDownTime or addMusic. The clickable views are
 * also kept here so that unbind can detach their listeners and clear every field afterwards.
 * unbind works once per binding.
 */
package com.mivoto.cpluse.ui.homepage.sleep;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.homepage.sleep.view.MusicProgressBar;

public class SleepMusicActivity_ViewBinding implements Unbinder {
    private SleepMusicActivity target;

    /**
     * Held only so that unbind can remove the click listeners it attached.
     */
    private View txtCountDownView;
    private View addMusicView;
    private View ivPlayView;
    private View ivNextView;
    private View ivPreviousView;
    private View ivCycleModeView;

    public SleepMusicActivity_ViewBinding(final SleepMusicActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is missing from the
        // layout or has another view type.
        target.musicProgressBar = Utils.findRequiredViewAsType(source, R.id.musicProgressBar, "field 'musicProgressBar'", MusicProgressBar.class);
        target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.ivAlbum, "field 'ivAlbum'", ImageView.class);
        // Clickable views are looked up first and then cast, so the same view is both stored in
        // the field and given its listener.
        view = Utils.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'playMusic'");
        target.ivPlay = Utils.castView(view, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
        ivPlayView = view;
        // DebouncingOnClickListener collapses rapid repeat taps, so one tap triggers a single
        // playMusic call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playMusic();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPrevious, "field 'ivPrevious' and method 'previous'");
        target.ivPrevious = Utils.castView(view, R.id.ivPrevious, "field 'ivPrevious'", ImageView.class);
        ivPreviousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.previous();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'next'");
        target.ivNext = Utils.castView(view, R.id.ivNext, "field 'ivNext'", ImageView.class);
        ivNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCycleMode, "field 'ivCycleMode' and method 'setRepeatMode'");
        target.ivCycleMode = Utils.castView(view, R.id.ivCycleMode, "field 'ivCycleMode'", ImageView.class);
        ivCycleModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRepeatMode();
            }
        });
        view = Utils.findRequiredView(source, R.id.txtCountDown, "field 'txtCountDown' and method 'setCountDownTime'");
        target.txtCountDown = Utils.castView(view, R.id.txtCountDown, "field 'txtCountDown'", TextView.class);
        txtCountDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCountDownTime();
            }
        });
        // The list, progress bar, album image and title get no listener here. The activity wires
        // the list and progress bar itself in setListeners.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        view = Utils.findRequiredView(source, R.id.addMusic, "field 'addMusic' and method 'addMusic'");
        target.addMusic = Utils.castView(view, R.id.addMusic, "field 'addMusic'", TextView.class);
        addMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addMusic();
            }
        });
        target.txtMusicName = Utils.findRequiredViewAsType(source, R.id.txtMusicName, "field 'txtMusicName'", TextView.class);
    }

    @Override
    public void unbind() {
        SleepMusicActivity target = this.target;
        // A second unbind call throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.musicProgressBar = null;
        target.ivAlbum = null;
        target.ivPlay = null;
        target.ivPrevious = null;
        target.ivNext = null;
        target.ivCycleMode = null;
        target.txtCountDown = null;
        target.listview = null;
        target.addMusic = null;
        target.txtMusicName = null;

        // Detaching each listener before dropping the reference stops later taps from calling into
        // the destroyed activity.
        ivPlayView.setOnClickListener(null);
        ivPlayView = null;
        ivPreviousView.setOnClickListener(null);
        ivPreviousView = null;
        ivNextView.setOnClickListener(null);
        ivNextView = null;
        ivCycleModeView.setOnClickListener(null);
        ivCycleModeView = null;
        txtCountDownView.setOnClickListener(null);
        txtCountDownView = null;
        addMusicView.setOnClickListener(null);
        addMusicView = null;
    }
}
