/*
 * Lets the user pick a metronome rate from a stepped list and sends it to the watch. onCreate
 * loads the stored value from AppArgs into value and shows it on the row. The row opens a
 * TimeGapSetDialog built from STEP and COUNT, whose OK only updates value and the row text. The
 * finish button saves value to AppArgs and sends the saved value through HardSdk; the back icon
 * closes without saving.
 */
package com.mivoto.cpluse.ui.configpage;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.mypage.main.view.SetLineItemView;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.ui.widget.view.TimeGapSetDialog;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.StatusBarUtil;

/**
 * The metronome screen. DeviceFragment's metronome entry starts it, for watches that support one, while the watch is connected.
 * The value picked is stored as AppArgs' jiepaiqi (which every link sends again) and sent from the finish button.
 */
public class JiePaiqiGoalActivity extends Activity {
    /** The values offered: 10, 20, ... 240 a minute. */
    static final int STEP = 10, COUNT = 24;

    SetLineItemView jiepaiqiItemView;
    /**
     * Working value, seeded from AppArgs; it changes only on dialog OK and is stored only on
     * finish.
     */
    int value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_jiepaiqi);
        AppToolBar toolbar = (AppToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.config_metronome));
        jiepaiqiItemView = (SetLineItemView) findViewById(R.id.jiepaiqiItemView);
        value = AppArgs.getInstance(getApplicationContext()).getJiepaiqi();
        jiepaiqiItemView.setValue(String.valueOf(value));
        toolbar.setOnLeftIconClickEvent(view -> finish());
        jiepaiqiItemView.setOnItemClick(() -> new TimeGapSetDialog(this, value, getString(R.string.config_metronome), new TimeGapSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String picked) {
                // Parses the dialog's choice; a non-numeric string would throw
                // NumberFormatException here.
                value = Integer.valueOf(picked);
                jiepaiqiItemView.setValue(picked);
            }

            @Override
            public void onCancel() {
            }
        }, STEP, COUNT).show());
        findViewById(R.id.txtFinish).setOnClickListener(view -> onFinishClick());
    }

    void onFinishClick() {
        // Stores before sending and sends the value read back from AppArgs, so the watch gets what
        // was stored; the screen closes without waiting for any reply.
        AppArgs.getInstance(getApplicationContext()).setJiepaiqi(value);
        HardSdk.getInstance().setMetronome(AppArgs.getInstance(getApplicationContext()).getJiepaiqi());
        finish();
    }
}
