/*
 * Shows the user's saved watch faces in a grid, and a tap on a row's button sends that face to the
 * connected device while the row shows the transfer progress. Transfer state lives in static
 * fields of WatchCenterUtil (transterWatchId, progress, fileNum, currentWatchId) that
 * startTransfer, the device callback and getView share: startTransfer sets them, sdkCallback
 * advances or resets them, and each notifyDataSetChanged makes getView redraw from them. The list
 * is reloaded when the fragment becomes visible or a WatchStatusInchange event arrives.
 */
package com.mivoto.cpluse.ui.configpage.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.SyncUtil;
import com.mivoto.cpluse.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.common.BaseFragment;
import com.mivoto.cpluse.entity.WatchResponse;
import com.mivoto.cpluse.eventbus.WatchStatusInchange;
import com.mivoto.cpluse.ui.configpage.WatchDetailActivity;
import com.mivoto.cpluse.ui.widget.view.DownloadProgressButton;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.BitmapUtil;
import com.mivoto.cpluse.utils.FileUtil;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WatchCenterUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyWatchFragment extends BaseFragment {
    private static final String TAG = MyWatchFragment.class.getSimpleName();

    @BindView(R.id.xxListView)
    GridView xxListView;

    Unbinder unbinder;

    /**
     * The adapter reads this field directly, so replacing the reference and calling
     * notifyDataSetChanged is enough to show a reloaded list.
     */
    List<WatchResponse> watchList = new ArrayList<WatchResponse>();
    MusicListAdapter adapter;

    /**
     * Guards setUserVisibleHint, which can run before onCreateView while adapter is still null.
     */
    boolean viewCreated;
    String language;

    AppArgs appArgs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watchstore, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Both registrations made here are undone in onDestroyView and must stay paired, or
        // callbacks keep reaching the fragment after its views are gone.
        EventBus.getDefault().register(this);
        viewCreated = true;
        language = Utils.getCurrentLanguage(getContext());
        watchList = WatchCenterUtil.getInstance(getContext()).getMyWatchList();
        appArgs = AppArgs.getInstance(getContext());
        adapter = new MusicListAdapter(getContext(), watchList);
        xxListView.setAdapter(adapter);

        HardSdk.getInstance().addHardSdkCallback(sdkCallback);
        // The grid position, not the watch's id, is sent as the watchId extra, together with page
        // 1.
        xxListView.setOnItemClickListener((parent, view1, position, id) -> {
            Intent it = new Intent(getContext(),WatchDetailActivity.class);
            it.putExtra("watchId",position);
            it.putExtra("page",1);
            startActivity(it);
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Mode 0x13 clears any transfer and 0x75 only redraws, and both act even with no transfer
     * running; the remaining modes update progress only while transterWatchId is set, so they are
     * ignored after a reset.
     */
    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int mode, boolean result, Object data) {
            Log.d(TAG, " flag: " + mode + " obj:" + data);

            if (mode == 0x13) {

                resetTransferState();
            } else if (mode == 0x75) {
                adapter.notifyDataSetChanged();
            }
            if (WatchCenterUtil.transterWatchId == -1) {
                return;
            }
            if (mode == 0x74) {
                // data is taken as a file count out of fileNum; integer division truncates, e.g. 5
                // of 12 files gives 500 / 12 = 41 percent.
                WatchCenterUtil.progress = (int) data * 100 / WatchCenterUtil.fileNum;
                adapter.notifyDataSetChanged();
            } else if (mode == 0x6f) {
                WatchCenterUtil.progress = 100;
                adapter.notifyDataSetChanged();
            } else if (mode == 0x72) {
                WatchCenterUtil.progress = 0;
                adapter.notifyDataSetChanged();
            }

        }
    };


    public class MusicListAdapter extends BaseAdapter {
        private Context context;


        public MusicListAdapter(Context context, List<WatchResponse> feed_list) {

            this.context = context;
        }

        @Override
        public int getCount() {
            // Counts the outer fragment's watchList, so the grid follows whichever list that field
            // holds at the moment.
            return watchList.size();
        }

        @Override
        public Object getItem(int position) {
            return watchList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            final WatchResponse responseWatch = watchList.get(position);
            ViewHolder holder = null;
            // Rows are recycled: a view is inflated and its holder stored as the tag only when
            // none is offered for reuse, so every field set below must be reset each time, since a
            // reused row still shows its previous watch.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_watch, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.progressBar.setCurrentText(getString(R.string.setWatch));
            // The listener is replaced on every bind so it captures this row's watch id; taps are
            // refused with a syncing message while another transfer is below 100 percent and
            // needLogout is true.
            holder.progressBar.setOnClickListener(view -> {
                if (WatchCenterUtil.transterWatchId > -1 && WatchCenterUtil.progress < 100 && MyApplication.needLogout) {
                    Utils.showToast(getContext(), getString(R.string.syncing));
                    return;
                }
                startTransfer(responseWatch.getId());
            });
            // The row being transferred shows its percentage, switching to the current-watch label
            // at 100; the watch already on the device shows full progress and that label; any
            // other row shows zero with the default label set above.
            if (responseWatch.getId() == WatchCenterUtil.transterWatchId) {
                holder.progressBar.setCurrentText(WatchCenterUtil.progress + "%");
                holder.progressBar.setProgress(WatchCenterUtil.progress);
                if (WatchCenterUtil.progress == 100) {
                    holder.progressBar.setProgress(100f);
                    holder.progressBar.setCurrentText(getString(R.string.currentWatch));
                }
            } else if (responseWatch.getId() == WatchCenterUtil.currentWatchId) {
                holder.progressBar.setProgress(100f);
                holder.progressBar.setCurrentText(getString(R.string.currentWatch));
            } else {
                holder.progressBar.setProgress(0f);
            }


            // Names are keyed by language; when the current language has no entry, the "en" entry
            // is shown.
            if (responseWatch.getName() != null) {
                if (responseWatch.getName().containsKey(language)) {
                    holder.txtName.setText(responseWatch.getName().get(language).toString());
                } else {
                    holder.txtName.setText(responseWatch.getName().get("en").toString());
                }
            }
            BitmapUtil.loadBitmap(getContext(), responseWatch.getPreview(), R.mipmap.defultwatch, R.mipmap.defultwatch, holder.ivBiaoPan);

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.ivBiaoPan)
            ImageView ivBiaoPan;
            @BindView(R.id.txtName)
            TextView txtName;
            @BindView(R.id.progressBar)
            DownloadProgressButton progressBar;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Clearing transterWatchId makes sdkCallback ignore later progress reports and stops every row
     * from showing a transfer.
     */
    void resetTransferState() {
        WatchCenterUtil.progress = 0;
        WatchCenterUtil.transterWatchId = -1;
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks run in order: with needLogout false it reports no connection and resets; the watch
     * already on the device is ignored; enabledFlag or a running sync refuses with a syncing
     * message. Only then are fileNum, the target id and progress set, before the command is sent,
     * so the first progress callback finds its divisor ready.
     */
    void startTransfer(int watchId) {
        if(!MyApplication.needLogout){
            Utils.showToast(getContext(),getString(R.string.noconnected));
            resetTransferState();
            return;
        }
        if (watchId == WatchCenterUtil.currentWatchId) {
            return;
        }
        if (MyApplication.enabledFlag || !MyApplication.needLogout || SyncUtil.getInstance(getContext()).isSyncing()) {
            Utils.showToast(getContext(), getString(R.string.syncing));
            return;
        }
        WatchCenterUtil.fileNum = FileUtil.getFileList(FileUtil.getWatchFilePath(watchId + "")).size();
        WatchCenterUtil.transterWatchId = watchId;
        WatchCenterUtil.progress = 0;
        adapter.notifyDataSetChanged();
        HardSdk.getInstance().sendCommand("bc300000ffff");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (viewCreated) {
                watchList = WatchCenterUtil.getInstance(getContext()).getMyWatchList();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reloads the saved list and redraws on every WatchStatusInchange event; with the default
     * thread mode it runs on the thread that posted the event.
     */
    @Subscribe
    public void onChange(WatchStatusInchange inchange) {
        watchList = WatchCenterUtil.getInstance(getContext()).getMyWatchList();
        adapter.notifyDataSetChanged();
    }


}
