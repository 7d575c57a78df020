/*
 * Shows the watch faces offered for the connected device in a grid, lets the user download and
 * unpack a face, then send it to the device while the item's button shows transfer progress.
 * onCreateView loads the list, registers sdkCallback with HardSdk and sends a first command; the
 * adapter reads the fragment's watchList and language fields directly. Transfer state lives in
 * static WatchCenterUtil fields (transterWatchId, progress, currentWatchId, fileNum):
 * startWatchTransfer sets them, sdkCallback advances them on device replies, and getView renders
 * them, so each change is followed by notifyDataSetChanged. onDestroyView removes the callback and
 * clears the transfer id.
 */
package com.mivoto.cpluse.ui.configpage.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.entity.WatchResponse;
import com.mivoto.cpluse.eventbus.WatchStatusInchange;
import com.mivoto.cpluse.ui.configpage.WatchDetailActivity;
import com.mivoto.cpluse.ui.widget.view.CustomProgressDialog;
import com.mivoto.cpluse.ui.widget.view.DownloadProgressButton;
import com.mivoto.cpluse.ui.widget.view.LoadErrorView;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.BitmapUtil;
import com.mivoto.cpluse.ProductList.utils.DigitalTrans;
import com.mivoto.cpluse.utils.FileUtil;
import com.mivoto.cpluse.utils.HttpDownloader;
import com.mivoto.cpluse.utils.NetUtils;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WatchCenterUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WatchStoreFragment extends BaseFragment {
    String TAG = WatchStoreFragment.class.getSimpleName();

    @BindView(R.id.xxListView)
    GridView xxListView;

    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;

    /**
     * Created in onCreateView, so it is null before the view exists; onResume and
     * setUserVisibleHint guard before using it.
     */
    MusicListAdapter adapter;
    Unbinder unbinder;
    /**
     * Read directly by MusicListAdapter, so assigning a new list here and calling
     * notifyDataSetChanged is enough to show it.
     */
    List<WatchResponse> watchList = new ArrayList<>();

    /**
     * Set once the view and adapter exist; it guards setUserVisibleHint, which the framework can
     * call before onCreateView.
     */
    boolean viewCreated;
    AppArgs appArgs;
    /**
     * Kept so onDestroyView can dispose the list request before the views it updates are unbound.
     */
    Disposable watchListDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watchstore, container, false);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        language = Utils.getCurrentLanguage(getContext());
        appArgs = AppArgs.getInstance(getContext());
        adapter = new MusicListAdapter(getContext(), watchList);
        xxListView.setAdapter(adapter);
        WatchCenterUtil.getInstance(getContext()).getNativeWatchList(getContext(), appArgs.getRealDeviceType());
        loadWatchList();
        // The callback is registered before the command below is sent, so replies already reach
        // sdkCallback.
        HardSdk.getInstance().addHardSdkCallback(sdkCallback);
        String cmd = DigitalTrans.appendCheckByte("2a", "01" + DigitalTrans.intToHex(0) + "000000000000000000000000");
        HardSdk.getInstance().sendOdmCommand(cmd);
        return view;
    }

    private void loadWatchList() {
        // The dialog is dismissed by onWatchListLoaded or onWatchListError, and by onDestroyView
        // if the view goes first.
        CustomProgressDialog.show(getActivity(), true);
        watchListDisposable = DataRepo.getInstance(getContext()).getWatchList(appArgs.getRealDeviceType(), null, null)
                .subscribe(this::onWatchListLoaded, this::onWatchListError);
        xxListView.setOnItemClickListener(this::onWatchItemClick);
        // The error view follows current connectivity, not the request outcome; onWatchListError
        // shows it again if the request fails while online.
        if (!NetUtils.isConnected(getContext())) {
            loadErrorView.setVisibility(View.VISIBLE);
        } else {
            loadErrorView.setVisibility(View.GONE);
        }
        loadErrorView.setOnReLoadView(this::onReloadClick);
    }

    /**
     * Replaces watchList with the server list, then keeps as my watches only faces whose local
     * directory already holds files, e.g. of ids 3, 7 and 9 with only 7 downloaded the list is
     * [7]; that subset is stored and saved for the device type before the grid refreshes.
     */
    private void onWatchListLoaded(List<WatchResponse> watchResponseList) throws Exception {
        CustomProgressDialog.dissmiss();
        watchList = watchResponseList;
        WatchCenterUtil.getInstance(getContext()).setWatchStoreList(watchList);
        List<WatchResponse> watchList1 = new ArrayList<>();
        for (WatchResponse watchResponse : watchList) {
            if (!FileUtil.isEmptyFileDir(FileUtil.getWatchFilePath("" + watchResponse.getId()))) {
                watchList1.add(watchResponse);
            }
        }
        WatchCenterUtil.getInstance(getContext()).setMyWatchList(watchList1);
        WatchCenterUtil.getInstance(getContext()).saveMyWatchList(getContext(), appArgs.getRealDeviceType());
        adapter.notifyDataSetChanged();
    }

    private void onWatchListError(Throwable throwable) throws Exception {
        loadErrorView.setVisibility(View.VISIBLE);
        CustomProgressDialog.dissmiss();
    }

    private void onWatchItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(getContext(), WatchDetailActivity.class);
        intent.putExtra("watchId", position);
        intent.putExtra("page", 0);
        startActivity(intent);
    }

    /**
     * Offline it does nothing and leaves the error view up; otherwise it hides the view and
     * repeats the whole load.
     */
    private void onReloadClick(View view) {
        if (!NetUtils.isConnected(getContext())) {
            return;
        }
        loadErrorView.setVisibility(View.GONE);
        loadWatchList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on return so the buttons reflect transfer state that changed meanwhile in
        // WatchCenterUtil's static fields.
        if (adapter != null && adapter.getCount() > 0 && viewCreated) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated && isVisibleToUser) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders each face's button from its local download state and the shared transfer state, and
     * runs the download, unpack and set-watch actions for it.
     */
    public class MusicListAdapter extends BaseAdapter {

        private Context context;

        public MusicListAdapter(Context context, List<WatchResponse> list) {
            this.context = context;
        }

        @Override
        public int getCount() {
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
            final WatchResponse bean = watchList.get(position);
            final ViewHolder holder;
            // Recycled item views carry their ViewHolder in the tag, so view lookups happen once
            // per inflated item.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_watch, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // An empty face directory means not downloaded, so the button offers download;
            // otherwise it offers setting the face on the device. The listener is replaced on
            // every bind because a recycled row may now hold another face.
            if (FileUtil.isEmptyFileDir(FileUtil.getWatchFilePath("" + bean.getId()))) {
                holder.progressBar.setCurrentText(getString(R.string.download));
                holder.progressBar.setOnClickListener(v -> {
                    startDownload(holder, bean, v);
                });
            } else {
                holder.progressBar.setCurrentText(getString(R.string.setWatch));
                holder.progressBar.setOnClickListener(v -> {
                    onSetWatchClick(position, bean, v);
                });
            }

            // Transfer state overrides the label set above: the face being sent shows its
            // percentage, e.g. progress 40 gives "40%" and a 40 bar, and at 100 it shows as
            // current and its id is recorded in currentWatchId. The current face gets a full bar,
            // and every other row is reset to 0 so a recycled view keeps no stale progress.
            if (bean.getId() == WatchCenterUtil.transterWatchId) {
                holder.progressBar.setCurrentText(WatchCenterUtil.progress + "%");
                holder.progressBar.setProgress(WatchCenterUtil.progress);
                if (WatchCenterUtil.progress == 100) {
                    holder.progressBar.setProgress(100);
                    holder.progressBar.setCurrentText(getString(R.string.currentWatch));
                    WatchCenterUtil.currentWatchId = bean.getId();
                }
            } else if (bean.getId() == WatchCenterUtil.currentWatchId) {
                holder.progressBar.setProgress(100);
                holder.progressBar.setCurrentText(getString(R.string.currentWatch));
            } else {
                holder.progressBar.setProgress(0);
            }

            // Uses the name for the app language if present, else the "en" entry; with no name map
            // the text is left unchanged.
            if (bean.getName() != null) {
                if (bean.getName().containsKey(language)) {
                    holder.txtName.setText(bean.getName().get(language).toString());
                } else {
                    holder.txtName.setText(bean.getName().get("en").toString());
                }
            }
            BitmapUtil.loadBitmap(getContext(), bean.getPreview(), R.mipmap.defultwatch, R.mipmap.defultwatch, holder.ivBiaoPan);
            return convertView;
        }

        /**
         * Runs the download on an io thread through a single-item Flowable and handles the result
         * on the main thread; the returned Disposable is not stored.
         */
        private void startDownload(ViewHolder holder, WatchResponse bean, View v) {
            holder.progressBar.setCurrentText(getString(R.string.downloading));
            Flowable.just(0).map(integer -> downloadWatchFile(bean, integer))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((String filePath) -> onFileReady(bean, holder, filePath), throwable -> onDownloadError(holder, throwable));
        }

        /**
         * The file name is the part of the resource URL after the last slash, e.g.
         * ".../faces/a.zip" gives "a.zip". A face whose directory already has files is not
         * downloaded again and the expected path is returned. A nonzero downloader result returns
         * null, which RxJava 2 turns into an error delivered to onDownloadError.
         */
        private String downloadWatchFile(WatchResponse bean, Integer integer) throws Exception {
            String fileName = bean.getResource().substring(bean.getResource().lastIndexOf("/") + 1);
            Log.d(TAG, "fileName: " + fileName);
            if (FileUtil.isEmptyFileDir(FileUtil.getWatchFilePath("" + bean.getId()))) {
                if (HttpDownloader.downloadFile(bean.getResource(),
                        (FileUtil.getWatchFilePath("" + bean.getId()) + "/"),
                        fileName) == 0) {
                    return FileUtil.getWatchFilePath("" + bean.getId()) + "/" + fileName;
                } else {
                    return null;
                }
            } else {
                return FileUtil.getWatchFilePath("" + bean.getId()) + "/" + fileName;
            }
        }

        /**
         * Unpacks only when the face directory has content and filePath is a file, extracting on
         * io and reporting on the main thread. Otherwise, if the directory has content, the face
         * is treated as ready: the button offers setting it and the lists and listeners are
         * updated as after an unpack.
         */
        private void onFileReady(WatchResponse resp, ViewHolder holder, String filePath) throws Exception {
            Log.d(TAG, "filePath: " + filePath);
            if (!FileUtil.isEmptyFileDir(FileUtil.getWatchFilePath("" + resp.getId())) && FileUtil.isFile(filePath)) {
                String pathString = resp.getResource().substring(resp.getResource().lastIndexOf("/") + 1);
                DataRepo.getInstance(getContext()).extractLanguageArchive(FileUtil.getWatchFilePath("" + resp.getId()), pathString)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        b -> onUnzipSuccess(filePath, holder, resp, b), throwable -> {
                            onUnzipFailure(filePath, holder, throwable);
                        }
                );
            } else {
                if (!FileUtil.isEmptyFileDir(FileUtil.getWatchFilePath("" + resp.getId()))) {
                    holder.progressBar.setCurrentText(getString(R.string.setWatch));
                    WatchCenterUtil.getInstance(getContext()).updateMyWatchList();
                    EventBus.getDefault().post(new WatchStatusInchange());
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Marks the face ready, updates the shared list, sends a WatchStatusInchange event to
         * other listeners, then calls loadDaysData with the face id, ignoring its result and only
         * logging a failure.
         */
        private void onUnzipSuccess(String filePath, ViewHolder holder, WatchResponse resp, Boolean aBoolean) throws Exception {
            Log.d(TAG, " 解压成功: " + filePath);
            holder.progressBar.setCurrentText(getString(R.string.setWatch));
            WatchCenterUtil.getInstance(getContext()).updateMyWatchList();
            notifyDataSetChanged();
            EventBus.getDefault().post(new WatchStatusInchange());
            DataRepo.getInstance(getContext()).loadDaysData(resp.getId()).subscribe(result -> {
            }, throwable -> Log.d(TAG, "report failed: " + throwable));
        }

        /**
         * Only relabels the button; the next getView recomputes the label from the directory
         * contents.
         */
        private void onUnzipFailure(String filePath, ViewHolder holder, Throwable throwable) throws Exception {
            Log.d(TAG, " 解压失败: " + filePath);
            holder.progressBar.setCurrentText(getString(R.string.downloadFailed));
        }

        /**
         * Like an unpack failure, this only relabels the button; nothing is cleaned up here.
         */
        private void onDownloadError(ViewHolder holder, Throwable throwable) throws Exception {
            holder.progressBar.setCurrentText(getString(R.string.downloadFailed));
        }

        /**
         * Refused with a syncing toast while another transfer is under way: an id above -1 is set,
         * progress is below 100 and needLogout is true.
         */
        private void onSetWatchClick(int position, WatchResponse bean, View view) {
            if (WatchCenterUtil.transterWatchId > -1
                    && WatchCenterUtil.progress < 100 && MyApplication.needLogout) {
                Utils.showToast(getContext(), getString(R.string.syncing));
            } else {
                startWatchTransfer(position, bean.getId());
            }
        }

        /**
         * Holder for one grid item, filled by ButterKnife in its constructor and stored in the
         * item view's tag.
         */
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
     * Makes the follow-up command on flag 111 go out once per transfer; flag 116 clears it again.
     */
    boolean commandSent = false;
    /**
     * Language key for item names, set in onCreateView and read by getView.
     */
    String language;
    /**
     * Receives HardSdk replies from onCreateView until onDestroyView and moves the shared transfer
     * state forward.
     */
    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int flag, boolean success, Object obj) {
            Log.d(TAG, " flag: " + flag + " obj:" + obj + " watchId: " + WatchCenterUtil.transterWatchId
                    + " WatchCenterUtil.fileNum : " + WatchCenterUtil.fileNum + " progress: " + WatchCenterUtil.progress);
            // Flags 19 and 117 are handled even when no transfer is running, unlike the flags
            // after the early return below.
            if (flag == 19) {
                resetTransferState();
            }
            if (flag == 117) {
                adapter.notifyDataSetChanged();
            }
            if (WatchCenterUtil.transterWatchId == -1) {
                return;
            }
            // A fileNum of 1 is recounted from the face directory; startWatchTransfer sets it from
            // the same directory's file list.
            if (WatchCenterUtil.fileNum == 1) {
                WatchCenterUtil.fileNum = FileUtil.getFileListSize(FileUtil.getWatchFilePath("" + WatchCenterUtil.transterWatchId));
                Log.d(TAG, " WatchCenterUtil.fileNum : " + WatchCenterUtil.fileNum);
            }
            // Progress is the reported count as a percentage of fileNum with integer division,
            // e.g. obj 1 of fileNum 3 gives 33 and obj 3 of 4 gives 75.
            if (flag == 116) {
                commandSent = false;
                WatchCenterUtil.progress = (int) obj * 100 / WatchCenterUtil.fileNum;
                adapter.notifyDataSetChanged();
            } else if (flag == 111) {
                WatchCenterUtil.progress = 100;
                if (!commandSent) {
                    // Built before transterWatchId is reset to -1, because the command carries
                    // that id; the face sent becomes the current one.
                    String cmd = DigitalTrans.appendCheckByte("2a", "02" + DigitalTrans.intToHex(WatchCenterUtil.transterWatchId) + "000000000000000000000000");
                    HardSdk.getInstance().sendOdmCommand(cmd);
                    commandSent = true;
                    WatchCenterUtil.currentWatchId = WatchCenterUtil.transterWatchId;
                    WatchCenterUtil.transterWatchId = -1;
                }
                adapter.notifyDataSetChanged();
            } else if (flag == 114) {
                WatchCenterUtil.progress = 0;
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Abandons a transfer only if one with a positive id is unfinished, e.g. id 4 at 60 percent is
     * cleared while id 4 at 100 is kept.
     */
    void resetTransferState() {
        if(WatchCenterUtil.transterWatchId > 0 && WatchCenterUtil.progress < 100) {
            WatchCenterUtil.progress = 0;
            WatchCenterUtil.transterWatchId = -1;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks in order: needLogout must be true (else a no-connection toast and a reset), the face
     * must not already be current, and enabledFlag must be false with no sync running. Then
     * fileNum comes from the face directory, e.g. 6 files gives 6, progress starts at 0, the row
     * refreshes, and the command starts the device side; everything after arrives through
     * sdkCallback.
     */
    void startWatchTransfer(int position, int watchId) {
        if (!MyApplication.needLogout) {
            Utils.showToast(getContext(), getString(R.string.noconnected));
            resetTransferState();
            return;
        }
        if (watchId == WatchCenterUtil.currentWatchId) {
            return;
        }
        if (!MyApplication.enabledFlag && MyApplication.needLogout && !SyncUtil.getInstance(getContext()).isSyncing()) {
            WatchCenterUtil.fileNum = FileUtil.getFileList(FileUtil.getWatchFilePath("" + watchId)).size();
            WatchCenterUtil.transterWatchId = watchId;
            WatchCenterUtil.progress = 0;
            adapter.notifyDataSetChanged();
            HardSdk.getInstance().sendCommand("bc300000ffff");
        } else {
            if (!MyApplication.needLogout) {
                Utils.showToast(getContext(), getString(R.string.noconnected));
            } else {
                Utils.showToast(getContext(), getString(R.string.syncing));
            }
        }
    }

    /**
     * Clears transterWatchId so no row shows a transfer when the view is rebuilt; progress keeps
     * its value, and the watch list is saved last.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing first keeps a late list result from touching the views unbound below.
        if (watchListDisposable != null) {
            watchListDisposable.dispose();
        }
        unbinder.unbind();
        CustomProgressDialog.dissmiss();
        AppArgs.getInstance(HardSdk.getInstance().getContext()).setSyncPictureState(-1);
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
        WatchCenterUtil.transterWatchId = -1;
        WatchCenterUtil.getInstance(getContext()).saveMyWatchList(getContext(), appArgs.getRealDeviceType());
    }
}
