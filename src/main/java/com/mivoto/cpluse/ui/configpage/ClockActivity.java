/*
 * Shows the bracelet's alarm list and lets the user add, edit, delete and switch alarms before
 * sending the whole list to the device. onCreate loads the locally stored list from ClockManager
 * under "ODM". It then registers for HardSdk callbacks and asks the device for its list, behind a
 * progress dialog with a 10-second timeout; result 311 reloads the list and stops that timeout.
 * Rows open ClockSettingActivity with request code 0 for edit or 1 for add, and onActivityResult
 * writes the returned clock back at selectedPosition. Any change sets dataChanged, so leaving asks
 * first, and saving goes through onFinishClick until result 74 closes the page.
 */
package com.mivoto.cpluse.ui.configpage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.Jinterface.IHardSdkCallback;
import com.mivoto.cpluse.ProductNeed.manager.ClockManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.entity.Clock;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.ui.widget.view.CustomProgressDialog;
import com.mivoto.cpluse.ui.widget.view.LoadDataDialog;
import com.mivoto.cpluse.utils.DensityUtils;
import com.mivoto.cpluse.utils.StatusBarUtil;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WeekUtils;
import com.mivoto.cpluse.utils.WriteStreamAppend;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class ClockActivity extends AppCompatActivity implements View.OnClickListener, IHardSdkCallback {

    Button addButton;
    TextView editLabel;
    RelativeLayout rlEdit;
    /**
     * Shared by the adapter, the swipe menu, onActivityResult and onFinishClick, so a position in
     * the adapter is an index here. The field is replaced by a fresh list when result 311 arrives.
     */
    List<Clock> clocks;
    SwipeMenuRecyclerView recyclerView;
    BaseQuickAdapter listAdapter;
    ClockManager clockManager;
    boolean editMode;
    /**
     * Index in clocks of the entry last sent to ClockSettingActivity, or -1 before any row is
     * opened or added. onActivityResult overwrites the clock at this index.
     */
    int selectedPosition = -1;

    AppToolBar toolbar;

    private String logTag = ClockActivity.class.getSimpleName();
    private LoadDataDialog loadingDialog;
    private DismissDialogTimer dismissTimer = new DismissDialogTimer(12000, 12000);
    private Handler handler = new Handler();
    /**
     * Set by an add, an edit, a delete, a cancelled add or a switch the user touched. While it is
     * true, both the toolbar back icon and the back key show showExitConfirm instead of finishing.
     */
    boolean dataChanged = false;


    /**
     * Holds only the 10-second timeout. It is cleared when the list arrives (311) and in
     * onDestroy, so onTimeout cannot run after either.
     */
    CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_alarmlist_tmp);
        // Must run before toolbar is used below, because toolbar and rlEdit are filled in by
        // ClockActivity_ViewBinding and not by bindViews.
        ButterKnife.bind(this);
        clockManager = ClockManager.getInstance(getApplicationContext());
        bindViews();
        setListeners();
        setupRecyclerView();
        // Registering before requestClockList lets the 311 reply reach onCallbackResult.
        HardSdk.getInstance().addHardSdkCallback(this);
        HardSdk.getInstance().requestClockList(0);
        toolbar.setOnLeftIconClickEvent(this::onBackClick);



        // The dialog stays up until result 311 or the timeout dismisses it.
        CustomProgressDialog.show(ClockActivity.this, false);

        disposables = new CompositeDisposable();
        Disposable disposable = Flowable.timer(10, TimeUnit.SECONDS) //10秒后，定时器结束
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimeout);
        disposables.add(disposable);
    }
    private void onBackClick(View view) {
        if(dataChanged){
            showExitConfirm();
        }else {
            finish();
        }
    }

    /**
     * Only hides the progress dialog and shows a toast. The page stays open with the locally
     * stored list from setupRecyclerView.
     */
    private void onTimeout(Long aLong) throws Exception {
        CustomProgressDialog.dissmiss();
        Utils.showToast(getApplicationContext(), getString(R.string.pleaseTimeout));
    }

    private void setupRecyclerView() {
        // The stored list is shown at once; onCallbackResult swaps it for the reloaded one when
        // 311 arrives.
        clocks = clockManager.getLocalAlarmInfo("ODM");
        listAdapter = new BaseAdapter(clocks);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext())); // 布局管理器。
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this::onItemClick);

    }

    /**
     * Request code 0 marks an edit of an existing row; onActivityResult tells it apart from an
     * add, which uses 1.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        Clock clock = clocks.get(position);
        Intent intent = new Intent(this, ClockSettingActivity.class);
        intent.putExtra("clock", clock);
        startActivityForResult(intent, 0);
    }

    /**
     * resultCode 1 comes from ClockSettingActivity.saveClock; 0 is Activity.RESULT_CANCELED, which
     * the settings page returns when left with back. A saved result replaces the clock at
     * selectedPosition and stores the list. A cancelled edit changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(logTag, " requestCode:" + requestCode + " resultCode:" + resultCode);
        if (resultCode == 1 && requestCode == 1) {
            Clock clock = (Clock) data.getSerializableExtra("clock");
            clocks.set(selectedPosition, clock);
            clockManager.setClockList(clocks); // 更新ODM内的数据
            listAdapter.notifyDataSetChanged();
            dataChanged = true;
        } else if (requestCode == 0 && resultCode == 1) {
            Clock clock = (Clock) data.getSerializableExtra("clock");
            clocks.set(selectedPosition, clock);
            listAdapter.notifyDataSetChanged();
            clockManager.setClockList(clocks);
            dataChanged = true;
        } else if (requestCode == 1 && resultCode == 0) {
            // An add appends its clock before opening the settings page, so a cancelled add
            // removes the last entry. The size check keeps an empty list from throwing.
            if(clocks.size() > 0){
                clocks.remove(clocks.size() - 1);
                dataChanged = true;
            }
        }
    }

    /**
     * repeat 0x7F is 1+2+4+8+16+32+64 = 127, which sets all seven bits that ClockSettingActivity
     * maps to Monday through Sunday. A new clock therefore starts at 07:00 on every day and
     * switched off.
     */
    private Clock createClock(int serial) {
        Clock clock = new Clock();
        clock.serial = serial;
        clock.setEnable(false);
        clock.time = "07:00";
        clock.repeat = 0x7F;
        return clock;
    }

    /**
     * Picks the smallest serial from 0 to clocks.size() that no clock uses. With serials [0, 2],
     * i=0 is found and i=1 is not, so 1 is used. With [0, 1], the loop ends at i=2.
     */
    private Clock newClock() {
        List<Integer> index = new ArrayList<>();
        for (Clock clock : clocks) {
            index.add(clock.serial);
        }
        Collections.sort(index);
        int i = 0;
        for (; i < index.size() ; i++) {
            boolean contain = index.contains(i);
            if (!contain)
                break;
        }
        return createClock(i);
    }

    private void bindViews() {
        addButton = (Button) findViewById(R.id.add);
        editLabel = (TextView) findViewById(R.id.edit);
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.listView);
        // The dialog cannot be cancelled by the user. It is closed in onCallbackResult, onDestroy
        // or DismissDialogTimer.onFinish.
        loadingDialog = new LoadDataDialog(this, "save");
        loadingDialog.setCancelable(false); // can not cancel by user.
    }

    private void setListeners() {
        addButton.setOnClickListener(this);
        editLabel.setOnClickListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unregistering stops HardSdk from calling this finished activity. Clearing disposables stops
     * the timeout from showing a toast after the page is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HardSdk.getInstance().removeHardSdkCallback(this);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            dismissTimer.cancel();
        }
        CustomProgressDialog.dissmiss();
        disposables.clear();
    }

    /**
     * 再次询问是否退出提示，中断流程.
     */
    void showExitConfirm() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setMessage(getString(R.string.modifyClockTip));
        dialogBuilder.setPositiveButton(getString(R.string.sure), this::onSaveConfirm);
        dialogBuilder.setNegativeButton(getString(R.string.cancel), this::onCancelExit);
        dialogBuilder.create().show();
    }

    /**
     * When MyApplication.needLogout is false, this shows the bracelet_notlink toast and saves
     * nothing. Otherwise onFinishClick runs, and the page closes only when result 74 comes back.
     */
    private void onSaveConfirm(DialogInterface dlg, int which) {
        if (!MyApplication.needLogout) {
            Toast.makeText(getApplicationContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
       onFinishClick();
    }

    private void onCancelExit(DialogInterface dlg, int which) {
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       // The back key is consumed only when there are unsaved changes; otherwise the default
       // handling finishes the activity.
       if(keyCode == KeyEvent.KEYCODE_BACK && dataChanged){
            showExitConfirm();
            return true;
       }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                // No more than five clocks can be added.
                if(clocks.size() >= 5){
                    Utils.showToast(getApplicationContext(), getString(R.string.supportFive));
                    return;
                }
                // The new clock is appended before it is edited and selectedPosition points at it.
                // onActivityResult then replaces it on save or removes it on cancel.
                dataChanged = true;
                clocks.add(newClock());
                selectedPosition = clocks.size() - 1;
                Clock clock = clocks.get(clocks.size() -1);
                Intent intent = new Intent(this, ClockSettingActivity.class);
                intent.putExtra("clock", clock);
                startActivityForResult(intent, 1);
                break;
            case R.id.edit:
                editMode = !editMode;
                listAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onCallbackResult(int resultID, boolean storeResult, Object arg1) {
        // 74: alarms written to the bracelet, 311: alarm list received, 19: device error
        if (resultID == 74) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                dismissTimer.cancel();
            }
            CustomProgressDialog.dissmiss();
            Toast.makeText(this, R.string.set_alarm_ok, Toast.LENGTH_LONG).show();
            finish();
        } else if (resultID == 311) {
            // clocks and the adapter get the same new list, so row positions and indexes in clocks
            // stay aligned.
            clocks = clockManager.getLocalAlarmInfo("ODM");
            WriteStreamAppend.method1(logTag , " 闹钟列表："+new Gson().toJson(clocks));
            listAdapter.setNewData(clocks);
            // Stops the 10-second timeout so no timeout toast follows a successful load.
            disposables.clear();
            runOnUiThread(()->dismissProgress());
        } else if (resultID == 19) {
                finish();

        }
    }

    private static void  dismissProgress(){
        CustomProgressDialog.dissmiss();
    }

    /**
     * Also called from the txtFinish button through ClockActivity_ViewBinding. The list is stored
     * in ClockManager, saved and sent to the device. The progress dialog stays up until callback
     * 74 dismisses it and finishes the page.
     */
    public void onFinishClick() {
        clockManager.setClockList(clocks);
        clockManager.saveAlarmInfo();
        HardSdk.getInstance().setAlarmClocks(clocks);
        CustomProgressDialog.show(ClockActivity.this, true );
        Log.d(logTag, "onFinishClick: clockManager.size:" + clockManager.getLocalAlarmInfo("ODM").size());
    }

    /**
     * After 12 seconds, onFinish closes loadingDialog and shows the timeout toast, but only if the
     * dialog is still showing. onDestroy and result 74 cancel it.
     */
    private class DismissDialogTimer extends CountDownTimer {

        public DismissDialogTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                Toast.makeText(ClockActivity.this, R.string.set_alarm_timeout, Toast.LENGTH_LONG).show();
            }
        }
    }

    private SwipeMenuCreator menuCreator = this::createSwipeMenu;

    /**
     * Adds a single red "delete" item, 60 dp wide, to the right menu of every row. It is menu
     * position 0, which menuItemClickListener checks for.
     */
    private void createSwipeMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        int width = DensityUtils.dip2px(60);
        {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext())
                    .setBackgroundColor(Color.RED)
                    .setText(getString(R.string.delete))
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(MATCH_PARENT );
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
        }
    }

    class BaseAdapter extends BaseQuickAdapter {

        public BaseAdapter(List<Clock> data) {
            super(R.layout.item_alarm, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (Clock) item);
        }

        /**
         * The new listener is attached before setChecked. Because of that order, the programmatic
         * check on a recycled row writes this row's own value back into this clock, not into the
         * clock the row showed before.
         */
        protected void bindItem(BaseViewHolder helper, Clock info) {
            helper.setText(R.id.clockTime,  info.time);
            helper.setText(R.id.txtPeriod, formatRepeat(info.repeat));

            SwitchCompat sw = (SwitchCompat) helper.getView(R.id.openAlarm);
            sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onEnableChanged(info, buttonView, isChecked);
            });
            helper.setChecked(R.id.openAlarm, info.isEnable);
        }

        /**
         * isEnable follows every check change, but only a change the user touched (isPressed)
         * counts as unsaved. Programmatic changes from setChecked do not set dataChanged.
         */
        private void onEnableChanged(Clock info, CompoundButton buttonView, boolean isChecked) {
            info.isEnable = isChecked;
            if(buttonView.isPressed()){
                dataChanged = true;
            }
        }
    }
    /**
     * 菜单点击监听。
     */
    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // adapterPosition is the index in clocks that gets removed. menuPosition 0 is the
            // delete item from createSwipeMenu.
            menuBridge.closeMenu();
            menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的menu位置。
            if (menuPosition == 0) {
                clocks.remove(adapterPosition);
                listAdapter.notifyDataSetChanged();
                dataChanged = true;
            }
        }
    };

    /**
     * Turns each comma-separated day number from WeekUtils.parseRepeat into its day name followed
     * by a space; numbers outside 1 to 7 are skipped. For "1,3,5" the text is the mon, wed and fri
     * strings, each with a trailing space.
     */
    public String formatRepeat(int repeat) {
        String week = WeekUtils.parseRepeat(repeat, 1, 401);
        String[] data = week.split(",");
        String text = "";
        for (int i = 0; i < data.length; i++) {
            int day = Integer.parseInt(data[i]);
            switch (day) {
                case 1:
                    text += (getString(R.string.mon) + " ");
                    break;
                case 2:
                    text += (getString(R.string.tue) + " ");
                    break;
                case 3:
                    text += (getString(R.string.wed) + " ");
                    break;
                case 4:
                    text += (getString(R.string.thu) + " ");
                    break;
                case 5:
                    text += (getString(R.string.fri) + " ");
                    break;
                case 6:
                    text += (getString(R.string.sat) + " ");
                    break;
                case 7:
                    text += (getString(R.string.sun) + " ");
                    break;
            }
        }
        return text;
    }

    @Override
    public void onBloodPressure(int i, int i1) {

    }

    @Override
    public void onBloodPressureChanged(int i, int i1, int i2) {

    }

    @Override
    public void onHeartRateChanged(int i, int i1) {

    }

    @Override
    public void onSleepChanged(int i, int i1, int i2, int[] ints, int[] ints1, int[] ints2) {

    }

    @Override
    public void onStepChanged(int i, float v, int i1, boolean b) {

    }
    //禁止系统修改字体的缩放比例
    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        // Runs on every resource lookup. A default Configuration has fontScale 1, and applying it
        // to the shared Resources each time overrides the system font size.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }
}
