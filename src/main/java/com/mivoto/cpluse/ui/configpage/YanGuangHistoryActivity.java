/*
 * Shows the saved optometry records as a swipeable list, newest first, and lets the user open or
 * delete one. onCreate binds the views, wires the swipe menu and adapter, then loads the records
 * from OptometryDataSp, sorts them by record time and hands them to the adapter. The optometryList
 * field is the shared state. Row taps index into it to open YanGuangActivity, and a swipe delete
 * calls DataRepo off the main thread. On success the row is removed from the list and the
 * remaining list is written back to OptometryDataSp.
 */
package com.mivoto.cpluse.ui.configpage;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.cpluse.ProductList.utils.OptometryDataSp;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.entity.Optometry;
import com.mivoto.cpluse.ui.widget.view.CustomProgressDialog;
import com.mivoto.cpluse.utils.DensityUtils;
import com.mivoto.cpluse.utils.StatusBarUtil;
import com.mivoto.cpluse.utils.Utils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class YanGuangHistoryActivity extends Activity {

    SwipeMenuRecyclerView listView;
    RelativeLayout rlEmptyData;

    BaseAdapter adapter;
    /**
     * Records in displayed order; adapter positions are used directly as indexes into this list,
     * so it must stay in the same order as the adapter's data.
     */
    List<Optometry> optometryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_yanguanghistory);
        // Binding must follow setContentView, because the binding looks up listView, rlEmptyData
        // and ivBack in the inflated layout; until then those fields are null.
        ButterKnife.bind(this);

        // The adapter starts with the initial empty list; the loaded records reach it only through
        // setNewData at the end of onCreate.
        adapter = new BaseAdapter(optometryList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        listView.setLayoutManager(layoutManager);
        listView.setSwipeMenuCreator(menuCreator);

        listView.setSwipeMenuItemClickListener(menuItemClickListener);
        listView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            openDetail(adapter, view, position);
        });

        optometryList = OptometryDataSp.getInstance(this.getApplicationContext()).getOptometryList();
        if (optometryList.size() == 0) {
            rlEmptyData.setVisibility(View.VISIBLE);
        }
        // Both branches order records by recordTime descending, newest first. The stream form
        // builds a new list, while Collections.sort reorders the loaded list in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            optometryList = optometryList.stream().sorted(Comparator.comparing(Optometry::getRecordTime).reversed()).collect(Collectors.toList());
        } else {
            Collections.sort(optometryList, (o1, o2) -> YanGuangHistoryActivity.compareByRecordTime(o1, o2));
        }

        adapter.setNewData(optometryList);
    }

    private void openDetail(BaseQuickAdapter adapter, View view, int position) {
        // position comes from the adapter and matches this index because optometryList was given
        // to setNewData in this same order.
        Optometry optometry = optometryList.get(position);
        Intent intent = new Intent(this, YanGuangActivity.class);
        intent.putExtra("optometry", optometry);
        startActivity(intent);
    }

    /**
     * Reverses the natural order by comparing o2 to o1: if o1 is older than o2, o2.compareTo(o1)
     * is positive and o1 sorts after o2.
     */
    private static int compareByRecordTime(Optometry o1, Optometry o2) {
        return o2.recordTime.compareTo(o1.recordTime);
    }

    private SwipeMenuCreator menuCreator = (swipeLeftMenu, swipeRightMenu, position) -> {
        buildDeleteMenu(swipeLeftMenu, swipeRightMenu, position);
    };
    /**
     * Called for every row. It adds one red delete item, 60dp wide and as tall as the row, to the
     * right-hand menu only, so that item is index 0 in the click listener.
     */
    private void buildDeleteMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        int width = DensityUtils.dip2px(60f);
        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext())
                .setBackgroundColor(0xffff0000)
                .setText(getString(R.string.delete))
                .setTextColor(0xffffffff)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    }


    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge swipeFinish) {
            swipeFinish.closeMenu();
            swipeFinish.getDirection();
            // Captured before the async call, so the result handler removes the row that was
            // swiped, by its position at swipe time.
            final int adapterPosition = swipeFinish.getAdapterPosition();
            // getPosition is the index of the tapped menu item; 0 is the only item, the delete
            // button.
            switch (swipeFinish.getPosition()) {
                case 0:
                    // The later subscribeOn(mainThread) makes doOnSubscribe show the progress
                    // dialog on the main thread, while the earlier subscribeOn(io) runs
                    // deleteOptometry on an IO thread. observeOn delivers the result or error on
                    // the main thread. The record is identified by its record time and sent with
                    // MyApplication.token.
                    DataRepo
                            .getInstance(getApplicationContext())
                            .deleteOptometry(MyApplication.token, YanGuangHistoryActivity.this.optometryList.get(adapterPosition).getRecordTime())
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(this::showProgress)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .doFinally(this::hideProgress)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> handleDeleteResult(adapterPosition, result),
                                    throwable -> showDeleteError(throwable));
                    break;
            }
        }

        private void showProgress(Disposable disposable) throws Exception {
            CustomProgressDialog.show(YanGuangHistoryActivity.this, true);
        }

        private void hideProgress() throws Exception {
            CustomProgressDialog.dissmiss();
        }

        // A false result only closes the dialog. On success the row is removed and the list
        // refreshed, and the empty view appears if it was the last record. The shortened list is
        // saved to OptometryDataSp so a later reload does not bring the record back.
        private void handleDeleteResult(int adapterPosition, Boolean isSuccess) throws Exception {
            CustomProgressDialog.dissmiss();
            if (isSuccess) {
                YanGuangHistoryActivity.this.optometryList.remove(adapterPosition);
                adapter.notifyDataSetChanged();
                if (YanGuangHistoryActivity.this.optometryList.size() == 0) {
                    rlEmptyData.setVisibility(View.VISIBLE);
                }
                OptometryDataSp.getInstance(YanGuangHistoryActivity.this.getApplicationContext()).saveOptometryList(YanGuangHistoryActivity.this.optometryList);
            }
        }

        // Any error, including one whose message is "201", closes the dialog and shows the same
        // getInfoFailed toast.
        private void showDeleteError(Throwable e) throws Exception {
            CustomProgressDialog.dissmiss();
            if("201".equals(e.getMessage())) {
                Utils.showToast(getApplicationContext(),getString(R.string.getInfoFailed));
            }
            else {
                Utils.showToast(getApplicationContext(), getString(R.string.getInfoFailed));
            }
        }
    };

    /**
     * 解决app内字体大小不会跟随系统设置改变
     */
    @Override
    public Resources getResources() {
        // A fresh Configuration after setToDefaults has a font scale of 1, and this runs on every
        // call, so each lookup sets the shared Resources back to that scale.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Wired to the ivBack click by the view binding; the back icon closes this screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * Inflates item_yanguang for each record and shows its date in the clockTime view; convert is
     * the library hook called as each row is bound.
     */
    class BaseAdapter extends BaseQuickAdapter<Optometry, BaseViewHolder> {

        public BaseAdapter(List<Optometry> data) {
            super(R.layout.item_yanguang, data);
        }

        protected void bindItem(BaseViewHolder helper, Optometry item) {
            helper.setText(R.id.clockTime, item.date);
        }

        @Override
        protected void convert(BaseViewHolder helper, Optometry item) {
            bindItem(helper, item);
        }
    }

}
