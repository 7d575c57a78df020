/*
 * Shows an update prompt and then handles the download it leads to, either installing an APK or
 * starting a firmware upgrade. startSoftDownload stores the activity, DownloadManager and a
 * versioned file name in the singleton's fields. It then does one of three things: skips a version
 * the user chose to ignore, shows a dialog, or checks a download already recorded for that file
 * name. queryDownloadStatus reads the DownloadManager row and, on success, installs the APK or
 * hands the file path to the firmware screen. startSoftDownload must run before any status query,
 * because the other methods read the fields it sets.
 */
package com.mivoto.cpluse.utils;

import com.mivoto.cpluse.http.HttpImpl;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.ui.configpage.main.view.OdmDfuUpgradeActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateModule {

    private final String TAG = UpdateModule.class.getSimpleName();
    /**
     * Created on the first getInstance call and kept for the process, so each startSoftDownload
     * call overwrites the fields the other methods read.
     */
    private static UpdateModule mUpdateAction;
    private PreferenceSettings preferenceSettings;
    private Activity mActivity;
    private boolean isShowToast = false;

    boolean haveNewVersion = false;
    /**
     * Defaults to true, which makes a finished download install as an APK; false sends the file to
     * the firmware upgrade screen instead.
     */
    boolean isSoftOper = true;

    private String apkName;
    private String apkPath;
    private String downloadIdKey;
    private DownloadManager downloadManager;

    public static UpdateModule getInstance() {
        if (mUpdateAction == null) {
            mUpdateAction = new UpdateModule();
        }
        return mUpdateAction;
    }

    public void startSoftDownload(Activity activity, int pNumber, String url, String pUrl, String desp, boolean checkIsNew) {
        preferenceSettings = PreferenceSettings.getInstance(activity);
        mActivity = activity;
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // For pNumber 12 this gives "hard_v12.apk", and the same name is the preference key that
        // holds the download id.
        apkName = "hard_v" + pNumber + ".apk";
        apkPath = Environment.getExternalStorageDirectory().getPath() + "/Download/" + apkName;
        downloadIdKey = apkName;
        // When checkIsNew is false this stays -1, so the prompt appears for any real version
        // number. When it is true and nothing was saved, the default 0 makes every nonzero version
        // count as new.
        long ignoreVersion = -1;
        if (checkIsNew)
            ignoreVersion = preferenceSettings.getLong("ignoreVersion", 0);
        if (pNumber == ignoreVersion) {
            haveNewVersion = false;
        } else {
            haveNewVersion = true;
            // -1 means no download is recorded under this file name, so the user is prompted; any
            // other value means a download exists and its status is checked instead.
            if (preferenceSettings.getLong(downloadIdKey, -1) == -1) {
                if (!TextUtils.isEmpty(desp)) {
                    Log.d(TAG, " desp: " + desp);
                    HashMap<?, ?> emptyMap = new HashMap<>();
                    // desp is read as a JSON object keyed by language code, and the "en" entry is
                    // used when the current language has no entry.
                    Map<?, ?> map = new Gson().fromJson(desp, emptyMap.getClass());
                    String language = Utils.getCurrentLanguage(activity);
                    if(map.containsKey(language)){
                        desp = map.get(language).toString();
                    }else{
                        desp = map.get("en").toString();
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(true);
                builder.setTitle(activity.getString(R.string.haveNewVersion));
                // The message shows the installed version name, then the url argument under the
                // newest-version label, then the chosen description.
                builder.setMessage(activity.getString(R.string.currentVersion)
                        + OtherUtil.getAppVersionName(activity)
                        + " \n" + activity.getString(R.string.newestVersion)+ url + "\n" + desp + "\n");
                builder.setPositiveButton(activity.getString(R.string.sure),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent =new Intent();
                                //设置Action
                                intent.setAction("android.intent.action.VIEW");
                                // Accepting opens a download page through an ACTION_VIEW intent
                                // rather than queuing a DownloadManager download.
                                Uri content_url = Uri.parse(HttpImpl.host("http://downloads.example:8090/app/download.html"));
                                //设置intent的data和Type属性。
                                intent.setData(content_url);
                                //跳转
                                activity.startActivity(intent);
                            }
                        });

                builder.setNegativeButton(activity.getString(R.string.ignoreVersion),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (downloadBroadcastReceiver != null) {
                                    try {
                                        // Saving pNumber here means a later call with checkIsNew
                                        // true takes the haveNewVersion = false branch for this
                                        // version.
                                        preferenceSettings.setLong("ignoreVersion",
                                                pNumber);
                                    } catch (IllegalArgumentException ignore) {
                                    }
                                }
                            }
                        });
                builder.create().show();
            } else {
                queryDownloadStatus();
            }
        }
    }

    //check download status
    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        // Uses the id saved under the file name, or 0 if none is saved; when no row matches, the
        // cursor is simply closed.
        query.setFilterById(preferenceSettings.getLong(downloadIdKey, 0));
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Paused, pending or running downloads are left alone. Success unregisters the
            // receiver and then installs or upgrades. Failure also removes the entry from
            // DownloadManager.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    //正在下载，不做任何事情
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成
                    if (downloadBroadcastReceiver != null) {
                        unregisterDownloadReceiver();
                    }
                    //二进制文件时单独处理，安装app时通用
                    if(isSoftOper)
                        installApk();
                    else upgradeFirmWare();
                    break;
                case DownloadManager.STATUS_FAILED:
                    //清除已下载的内容
                    downloadManager.remove(preferenceSettings.getLong(downloadIdKey, 0));
                    if (downloadBroadcastReceiver != null) {
                        unregisterDownloadReceiver();
                    }
                    break;
                default:
                    if (downloadBroadcastReceiver != null) {
                        unregisterDownloadReceiver();
                    }
                    break;
            }
        }
        c.close();
    }

    private void unregisterDownloadReceiver() {
        try {
            // Unregisters through the HardSdk context. The IllegalArgumentException thrown for a
            // receiver that is not registered is swallowed, so repeated calls do no harm.
            HardSdk.getInstance().getContext().unregisterReceiver(downloadBroadcastReceiver);
        } catch (IllegalArgumentException ignore) {
        }
    }

    private void upgradeFirmWare() {
        Intent intent = new Intent(mActivity, OdmDfuUpgradeActivity.class);
        // The firmware screen gets the downloaded file's path under the "uri" extra.
        intent.putExtra("uri", apkPath);
        mActivity.startActivity(intent);
    }

    //install download apk
    private void installApk() {
        File apkFile = new File(apkPath);
        // If the file is gone, the stale download entry is removed and the key is reset to -1, so
        // the next startSoftDownload prompts again.
        if (!apkFile.exists()) {
            downloadManager.remove(preferenceSettings.getLong(downloadIdKey, 0));
            preferenceSettings.setLong(downloadIdKey, -1);
            return;
        }
        // The key is reset before the installer launches, so a later startSoftDownload shows the
        // prompt instead of repeating the install.
        preferenceSettings.setLong(downloadIdKey, -1);
        Intent installintent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            installintent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//增加读权限
            Uri apkUri = FileProvider.getUriForFile(MyApplication.getAppContext(), "com.walnutin.hardsport.fileprovider", apkFile);
            installintent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            installintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installintent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
        }

        mActivity.startActivity(installintent);
    }

    /**
     * On a download broadcast this re-runs queryDownloadStatus, which queries the id saved in
     * preferences rather than the id carried by the intent.
     */
    private BroadcastReceiver downloadBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            queryDownloadStatus();
        }
    };

}
