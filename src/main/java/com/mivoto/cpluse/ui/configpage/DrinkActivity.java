/*
 * Edits the watch's drink reminder slots and the weekly repeat mask they share. onCreate paints
 * the values stored in DrinkManager, registers sdkCallback, asks HardSdk for the watch's list and
 * starts a ten-second timeout; callback flag 312 cancels the timeout and repaints from the
 * manager. Tapping a row opens a time dialog that changes that Drink in place, the row switch
 * writes isEnable, and the day views flip bits of repeatMask. The finish button checks that an
 * enabled slot has a day, saves to DrinkManager, sends the list and waits for flag 89 or 19,
 * either of which closes the screen.
 */
package com.mivoto.cpluse.ui.configpage;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.cpluse.ProductNeed.manager.DrinkManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.entity.Drink;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.ui.widget.view.CustomProgressDialog;
import com.mivoto.cpluse.ui.widget.view.TimeSetDialog;
import com.mivoto.cpluse.utils.StatusBarUtil;
import com.mivoto.cpluse.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The drink reminder screen. DeviceFragment's drink entry starts it while the watch is connected.
 * As ClockActivity: it shows DrinkManager's slots at once and the watch's once they are read (312);
 * a slot's time and switch and the weekly repeat are edited here, and the finish button stores them
 * in DrinkManager before writing them to the watch (the write chain re-reads the manager). The
 * screen closes when the last slot is written (89).
 */
public class DrinkActivity extends AppCompatActivity implements View.OnClickListener {
    /** The day views in the order of the repeat bits: Monday 1 ... Sunday 64. */
    static final int[] DAYS = LongsitActivity.DAYS;

    DrinkManager drinkManager;
    /**
     * The adapter shows this same list, so the time dialog and the row switches edit its Drink
     * objects directly, and finish saves and sends this list as it stands.
     */
    List<Drink> drinks;
    /**
     * Bit i set selects DAYS[i]; 0 means no day, which finish refuses while any slot is on.
     */
    int repeatMask;
    BaseQuickAdapter listAdapter;
    /**
     * Holds only the load timeout, so clearing it cancels the timeout toast.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    private final SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int flag, boolean status, Object result) {
            // The pending timeout is cleared before repainting, so its toast cannot appear after
            // this point.
            if (flag == 312) {
                disposables.clear();
                CustomProgressDialog.dissmiss();
                showDrinks();
            } else if (flag == 89) {
                CustomProgressDialog.dissmiss();
                Toast.makeText(DrinkActivity.this, R.string.saveSuccess, Toast.LENGTH_LONG).show();
                finish();
            } else if (flag == 19) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_drink);
        AppToolBar toolbar = (AppToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.config_drink));
        toolbar.setOnLeftIconClickEvent(view -> finish());
        drinkManager = DrinkManager.getInstance(getApplicationContext());
        listAdapter = new DrinkAdapter();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this::onItemClick);
        for (int day : DAYS) {
            findViewById(day).setOnClickListener(this);
        }
        findViewById(R.id.txtFinish).setOnClickListener(view -> onFinishClick());
        // Paints the stored values at once, so the list can be used before the watch answers.
        showDrinks();
        // registered before the request, so the 312 reply cannot be missed
        HardSdk.getInstance().addHardSdkCallback(sdkCallback);
        HardSdk.getInstance().requestDrinkList(0);
        // The dialog stays up until flag 312 or the timer below dismisses it.
        CustomProgressDialog.show(this, false);
        // Emits once after ten seconds on the main thread; if flag 312 has not cleared it by then,
        // the dialog goes and a timeout toast shows, while the screen keeps the stored values and
        // stays open.
        disposables.add(Flowable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    CustomProgressDialog.dissmiss();
                    Utils.showToast(getApplicationContext(), getString(R.string.pleaseTimeout));
                }));
    }

    private void showDrinks() {
        // Replaces drinks and repeatMask outright, so a 312 reply that arrives after the user
        // began editing overwrites those edits with the manager's values. The literal "ODM" is
        // passed as it stands.
        drinks = drinkManager.getLocalDrinkInfo(getApplicationContext(), "ODM");
        repeatMask = drinkManager.getWeekDrinkRepeat();
        listAdapter.setNewData(drinks);
        LongsitActivity.paintDays(this, repeatMask);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Drink drink = drinks.get(position);
        // drink.time must be digits around a colon: "08:30" gives 8*60+30 = 510 as the dialog's
        // start value, and a time without a colon or with non-digits throws here.
        int minutes = Integer.valueOf(drink.time.split(":")[0]) * 60 + Integer.valueOf(drink.time.split(":")[1]);
        new TimeSetDialog(this, minutes, getString(R.string.config_drink), new TimeSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String hour, String min) {
                // Stores the dialog's hour and minute strings as given, on the Drink the adapter
                // holds, so the redraw shows the new time and finish sends it.
                drink.time = hour + ":" + min;
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /** A day view toggles its bit of the weekly repeat. */
    @Override
    public void onClick(View v) {
        // Uses the same mask rules as LongsitActivity. Only the day views are registered with this
        // listener, so every click that reaches it is a day.
        repeatMask = LongsitActivity.toggleDay(repeatMask, v);
        LongsitActivity.paintDays(this, repeatMask);
    }

    /** A slot that is on needs a day to repeat on. */
    void onFinishClick() {
        // An empty list leaves anyOn false, so it may be saved with no days.
        boolean anyOn = false;
        for (Drink drink : drinks) {
            anyOn |= drink.isEnable;
        }
        if (anyOn && repeatMask == 0) {
            Utils.showToast(getApplicationContext(), getString(R.string.noSelectReapt));
            return;
        }
        // The manager must hold the new list and mask, and have saved them, before
        // setDrinkReminders runs.
        drinkManager.setDrinkList(drinks);
        drinkManager.setWeekDrinkRepeat(repeatMask);
        drinkManager.saveDrinkInfo();
        HardSdk.getInstance().setDrinkReminders(drinks);
        // No timer guards this dialog; it goes when the screen finishes on flag 89 or 19, or in
        // onDestroy.
        CustomProgressDialog.show(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops HardSdk from calling this finished activity, and clearing the timer
        // keeps its toast from firing after the screen is gone.
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
        CustomProgressDialog.dissmiss();
        disposables.clear();
    }

    /** A slot's row: its time and its switch (item_alarm, as the alarm list shows a clock). */
    class DrinkAdapter extends BaseQuickAdapter {
        DrinkAdapter() {
            // Starts with no data; showDrinks supplies the list through setNewData.
            super(R.layout.item_alarm, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            Drink drink = (Drink) item;
            helper.setText(R.id.clockTime, drink.time);
            SwitchCompat sw = (SwitchCompat) helper.getView(R.id.openAlarm);
            // A recycled row still carries the previous row's listener. Removing it before
            // setChecked keeps that call from writing this row's state into another Drink.
            sw.setOnCheckedChangeListener(null);
            sw.setChecked(drink.isEnable);
            sw.setOnCheckedChangeListener((button, checked) -> drink.isEnable = checked);
        }
    }
}
