/*
 * Shows one watch item picked from the store list or the user's list, and drives a single progress
 * button through download, unpack and transfer to the device. The item's state comes from its
 * files directory and from static fields in WatchCenterUtil (currentWatchId, transterWatchId,
 * progress, fileNum). Those fields are shared with other screens and updated here by the HardSdk
 * callback. refreshView() turns that shared state into the button text, progress and click action.
 * The callback is registered in onCreate and removed in onDestroy, and every step that changes
 * state ends by calling refreshView().
 */
package com.mivoto.cpluse.ui.configpage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.SyncUtil;
import com.mivoto.cpluse.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.entity.WatchResponse;
import com.mivoto.cpluse.eventbus.WatchStatusInchange;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.ui.widget.view.DownloadProgressButton;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.BitmapUtil;
import com.mivoto.cpluse.utils.FileUtil;
import com.mivoto.cpluse.utils.HttpDownloader;
import com.mivoto.cpluse.utils.StatusBarUtil;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WatchCenterUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class WatchDetailActivity extends AppCompatActivity {
    AppToolBar toolbar;
    WatchResponse watch;
    ImageView ivPic;
    TextView txtSize;
    TextView txtDownNum;
    DownloadProgressButton progressBar;

    private String tag = WatchDetailActivity.class.getSimpleName();
    TextView txtDetail;

    /**
     * Kept from onCreate; nothing else in this class reads it.
     */
    AppArgs appArgs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        appArgs = AppArgs.getInstance(getApplicationContext());
        setContentView(R.layout.activity_watchdetail);
        ButterKnife.bind(this);
        // page 0 means the store list, where deleting is not offered; any other value reads the
        // user's own list. Both use the "watchId" extra, defaulting to 0.
        int page = getIntent().getIntExtra("page", 0);
        if (page == 0) {
            watch = (WatchResponse) WatchCenterUtil.getInstance(getApplicationContext()).getWatchStoreList().get(getIntent().getIntExtra("watchId", 0));
            toolbar.setIvRightVisibe(View.GONE);
        } else {
            watch = (WatchResponse) WatchCenterUtil.getInstance(getApplicationContext()).getMyWatchList().get(getIntent().getIntExtra("watchId", 0));
        }
        // The watch that is current or is being transferred cannot be deleted, so the delete icon
        // is hidden.
        if (watch.getId() == WatchCenterUtil.currentWatchId ||
                watch.getId() == WatchCenterUtil.transterWatchId) {
            toolbar.setIvRightVisibe(View.GONE);
        }
        toolbar.setOnRightIconClickEvent(view ->
                showDeleteDialog(view));
        // Both texts check the name map for the current language and otherwise read the "en"
        // entry. The description is picked by the name map's keys, not its own.
        if (watch.getName() != null) {
            String language = Utils.getCurrentLanguage(getApplicationContext());
            if (watch.getName().containsKey(language)) {

                txtDetail.setText(watch.getDescribe().get(language).toString());
            } else {

                txtDetail.setText(watch.getDescribe().get("en").toString());
            }
            if (watch.getName().containsKey(language)) {
                toolbar.setTitle(watch.getName().get(language).toString());
            } else {

                toolbar.setTitle(watch.getName().get("en").toString());
            }

        }
        // The size is shown as stored, with "Kb" appended; for example, 512 becomes "512Kb".
        txtSize.setText(watch.getSize() + "Kb");
        txtDownNum.setText(watch.getDownloadNum() + "");
        toolbar.setOnLeftIconClickEvent(this::onBackClicked);
        BitmapUtil.loadBitmap(getApplicationContext(), watch.getPreview(), R.mipmap.defultwatch, R.mipmap.defultwatch, ivPic);

        // Registered before the first refreshView so transfer progress that arrives while this
        // screen is open updates it; removed again in onDestroy.
        HardSdk.getInstance().addHardSdkCallback(sdkCallback);
        refreshView();
    }

    /**
     * Only the positive button deletes; the negative button's handler does nothing, so the dialog
     * just closes.
     */
    private void showDeleteDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.deleteWathch));
        builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> {
            deleteWatch(dialog, which);
        });
        builder.setNegativeButton(getString(R.string.cancel), WatchDetailActivity::onDeleteCancelled);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private static void onDeleteCancelled(DialogInterface dialogInterface, int i) {

    }

    /**
     * Removes the local files and the list entry, then posts WatchStatusInchange so subscribers
     * refresh before this screen closes.
     */
    private void deleteWatch(DialogInterface dialog, int which) {
        FileUtil.deleteDir(FileUtil.getWatchFilePath(watch.getId() + ""));
        WatchCenterUtil.getInstance(getApplicationContext()).removeMyWatchList(watch);
        EventBus.getDefault().post(new WatchStatusInchange());
        finish();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Handles device callbacks by flag. Flag 19 clears the transfer, and 117 redraws. Nothing more
     * happens while transterWatchId is -1. Otherwise, flag 116 turns obj, a file count, into a
     * percentage; 111 sets 100, and 114 sets 0.
     */
    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {

        @Override
        public void onCallbackResult(int flag, boolean success, Object obj) {
            if (flag == 19) {
                resetTransfer();
            } else if (flag == 117) {
                // 更新界面
                refreshView();
            }
            if (WatchCenterUtil.transterWatchId == -1) {
                return;
            }
            // A fileNum of 1 is replaced by the number of files in the transferring watch's
            // directory before any percentage is computed.
            if (WatchCenterUtil.fileNum == 1) {
                WatchCenterUtil.fileNum = FileUtil.getFileListSize(FileUtil.getWatchFilePath(WatchCenterUtil.transterWatchId + ""));
            }
            Log.d(tag, " flag: " + flag + " obj:" + obj + " watchId: " + WatchCenterUtil.transterWatchId + " WatchCenterUtil.fileNum : " + WatchCenterUtil.fileNum + " progress: " + WatchCenterUtil.progress);
            if (flag == 116) {
                int i = (int) (obj);
                // Integer percentage of files sent; for example, 3 of 8 files gives 300 / 8 = 37.
                WatchCenterUtil.progress = (i * 100) / WatchCenterUtil.fileNum;
                refreshView();
            } else if (flag == 111) {
                WatchCenterUtil.progress = (100);
                refreshView();
            } else if (flag == 114) {
                WatchCenterUtil.progress = 0;
                refreshView();
            } else if (flag == 117) {
                // 更新界面
                refreshView();
            }
        }
    };

    /**
     * Chooses the button state. The current watch shows 100 and the "current" text. A watch with
     * an empty directory offers download. Otherwise the button offers to set the watch: the
     * transferring watch shows its percentage (switching to the "current" text at 100), and any
     * other watch shows 0.
     */
    void refreshView() {
        if (watch.getId() == WatchCenterUtil.currentWatchId ||
                watch.getId() == WatchCenterUtil.transterWatchId) {
            // The icon is only ever hidden here, never shown again.
            toolbar.setIvRightVisibe(View.GONE);
        }
        if (watch.getId() == WatchCenterUtil.currentWatchId) {
            progressBar.setProgress(100);
            progressBar.setCurrentText(getString(R.string.currentWatch));
        } else {
            boolean isEmptyFileDir = FileUtil.isEmptyFileDir(FileUtil.getWatchFilePath(watch.getId() + ""));
            if (isEmptyFileDir) {
                progressBar.setCurrentText(getString(R.string.download));
                // The click action is replaced on each refresh, so the button does whatever the
                // latest state allows.
                progressBar.setOnClickListener(this::startDownload);
            } else {
                progressBar.setCurrentText(getString(R.string.setWatch));
                progressBar.setOnClickListener(this::onSetWatchClicked);
                if (watch.getId() == WatchCenterUtil.transterWatchId) {
                    // The text and bar follow the shared percentage; at 100, the text becomes the
                    // "current" label.
                    progressBar.setCurrentText(WatchCenterUtil.progress + "%");
                    progressBar.setProgress(WatchCenterUtil.progress);
                    if (WatchCenterUtil.progress == 100) {
                        progressBar.setProgress(100);
                        progressBar.setCurrentText(getString(R.string.currentWatch));

                    }
                } else if (watch.getId() == WatchCenterUtil.currentWatchId) {
                    progressBar.setProgress(100);
                    progressBar.setCurrentText(getString(R.string.currentWatch));
                } else {
                    progressBar.setProgress(0);

                }
            }
        }
    }


    /**
     * The download runs on an io thread, and its result or error comes back on the main thread.
     * just(0) only starts the chain; its value is ignored.
     */
    private void startDownload(View view) {
        progressBar.setCurrentText(getString(R.string.downloading));
        Flowable
                .just(0)
                .map(this::downloadWatchFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::installWatchFile, this::onDownloadError);
    }

    /**
     * Returns the local path of the archive, named after the last segment of the resource URL; for
     * example, ".../files/face.zip" gives "face.zip". It downloads only when the directory is
     * empty, and treats HttpDownloader code 0 as success. In RxJava 2, a null from map is
     * signalled as an error, so a failed download reaches onDownloadError.
     */
    private String downloadWatchFile(Integer ignored) throws Exception {
        String fileName = watch.getResource().substring(watch.getResource().lastIndexOf("/") + 1);
        Log.d(tag, "fileName: " + fileName);
        boolean isEmptyFileDir = FileUtil.isEmptyFileDir(FileUtil.getWatchFilePath(watch.getId() + ""));
        if (isEmptyFileDir) {

            int code = HttpDownloader.downloadFile(watch.getResource(), FileUtil.getWatchFilePath(watch.getId() + "") + "/", fileName);
            if (code == 0) {
                return FileUtil.getWatchFilePath(watch.getId() + "") + "/" + fileName;
            } else {
                return null;
            }
        } else {
            return FileUtil.getWatchFilePath(watch.getId() + "") + "/" + fileName;
        }
    }

    /**
     * If the directory has files and the path is a file, the archive is unpacked off the main
     * thread. If the directory has files but the path is not a file, the watch is marked ready at
     * once. If the directory is empty, nothing changes and the button keeps its "downloading"
     * text.
     */
    private void installWatchFile(String path) throws Exception {
        Log.d(tag, "filePath: " + path);
        boolean isEmptyFileDir = FileUtil.isEmptyFileDir(FileUtil.getWatchFilePath(watch.getId() + ""));
        if (!isEmptyFileDir && FileUtil.isFile(path)) {

            String fileName = watch.getResource().substring(watch.getResource().lastIndexOf("/") + 1);
            DataRepo.getInstance(getApplicationContext())
                    .extractLanguageArchive(FileUtil.getWatchFilePath(watch.getId() + ""), fileName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(b -> onUnzipSuccess(path, b), e -> onUnzipError(path, e));
        } else if (!isEmptyFileDir) {
            progressBar.setCurrentText(getString(R.string.setWatch));
            WatchCenterUtil.getInstance(getApplicationContext()).updateMyWatchList();
            EventBus.getDefault().post(new WatchStatusInchange());
            refreshView();
        }
    }

    /**
     * After unpacking, it redraws, refreshes the user's list and posts WatchStatusInchange.
     * loadDaysData is then run for this watch id; its result is ignored and a failure is only
     * logged.
     */
    private void onUnzipSuccess(String filePath, Boolean b) throws Exception {
        Log.d(tag, " 解压成功: " + filePath);
        progressBar.setCurrentText(getString(R.string.setWatch));
        refreshView();
        WatchCenterUtil.getInstance(getApplicationContext()).updateMyWatchList();
        EventBus.getDefault().post(new WatchStatusInchange());
        DataRepo.getInstance(getApplicationContext())
                .loadDaysData(watch.getId())
                .subscribe(WatchDetailActivity::discard, throwable -> Log.d(tag, "report failed: " + throwable));
    }

    private void onUnzipError(String filePath, Throwable throwable) throws Exception {
        Log.d(tag, " 解压失败: " + filePath);
        progressBar.setCurrentText(getString(R.string.downloadFailed));
    }

    private void onDownloadError(Throwable throwable) throws Exception {
        progressBar.setCurrentText(getString(R.string.downloadFailed));
    }

    private static void discard(Boolean b) throws Exception {
    }

    /**
     * Refuses with the "syncing" message while another transfer is under way: a watch id is set,
     * progress is below 100 and MyApplication.needLogout is true. Otherwise it starts the
     * transfer.
     */
    private void onSetWatchClicked(View view) {
        if (!(WatchCenterUtil.transterWatchId > -1 && WatchCenterUtil.progress < 100 && MyApplication.needLogout)) {
            transferWatch(watch.getId());
        } else {
            Utils.showToast(getApplicationContext(), getString(R.string.syncing));
        }
    }

    /**
     * Clears the shared transfer state so that callbacks return early and no watch shows a
     * percentage.
     */
    void resetTransfer() {
        WatchCenterUtil.progress = 0;
        WatchCenterUtil.transterWatchId = -1;
        refreshView();
    }

    /**
     * Starts sending this watch's files to the device. If MyApplication.needLogout is false, it
     * shows the "not connected" message and clears any transfer. It does nothing for the current
     * watch. It also shows "syncing" when enabledFlag is set or SyncUtil reports a sync.
     */
    void transferWatch(int watchId) {
        if (!MyApplication.needLogout) {
            Utils.showToast(getApplicationContext(), getString(R.string.noconnected));
            resetTransfer();
            return;
        }
        if (watchId == WatchCenterUtil.currentWatchId) {
            return;
        }
        if (!MyApplication.enabledFlag
                && MyApplication.needLogout
                && !SyncUtil.getInstance(getApplicationContext()).isSyncing()) {
            // fileNum and transterWatchId are set before the command is sent, so the callback can
            // divide by this watch's file count and does not return early.
            WatchCenterUtil.fileNum = FileUtil.getFileList(FileUtil.getWatchFilePath(watchId + "")).size();
            WatchCenterUtil.transterWatchId = watchId;
            HardSdk.getInstance().sendCommand("bc300000ffff");
            WatchCenterUtil.progress = (0);
            refreshView();
        } else if (!MyApplication.needLogout) {
            Utils.showToast(getApplicationContext(), getString(R.string.noconnected));
        } else {
            Utils.showToast(getApplicationContext(), getString(R.string.syncing));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the callback so the device no longer drives refreshView on this screen's
        // views after it is gone.
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
