/*
 * Runs a firmware upgrade for the connected device: the file named by the "uri" extra is
 * downloaded to external storage on a background thread, then HardSdk is asked to start the device
 * update and its reported percentage is shown. onCreate registers sdkCallback and starts the
 * download at once; a download failure shows the retry view, and reUpgrade repeats from whichever
 * step is still missing. The callback closes the screen on completion or device failure, and
 * upgrading, set by the first progress report, stops back presses from leaving mid-update while
 * needLogout is true.
 */
package com.mivoto.cpluse.ui.configpage.main.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.BitmapUtil;
import com.mivoto.cpluse.utils.FileUtil;
import com.mivoto.cpluse.utils.HttpDownloader;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WriteStreamAppend;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class OdmDfuUpgradeActivity extends AppCompatActivity {

    private static final String TAG = OdmDfuUpgradeActivity.class.getSimpleName();
    @BindView(R.id.ivRotation)
    ImageView ivRotation;
    @BindView(R.id.txtProgress)
    TextView txtProgress;
    @BindView(R.id.rlUpgrade)
    LinearLayout rlUpgrade;
    @BindView(R.id.txtUpdateAgain)
    TextView txtUpdateAgain;
    @BindView(R.id.llNotUpgrade)
    LinearLayout llNotUpgrade;
    @BindView(R.id.toolbar)
    AppToolBar topTitleLableView;
    @BindView(R.id.ivUpgradeDot)
    ImageView ivUpgrade_dot;
    @BindView(R.id.progressBar)
    UpgradeProgressBar progressBar;

    Unbinder unbinder;

    private String firmwareUri;
    private String filePath;
    /**
     * True from the end of onCreate until onDestroy.
     */
    public static boolean isRunning = false;
    /**
     * Taken from the "isfromhonwai" extra; when true, a finished upgrade also records the HongWai
     * setting for the current device name.
     */
    boolean fromHonWai;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_upgrade);
        unbinder=ButterKnife.bind(this);

        HardSdk.getInstance().addHardSdkCallback(sdkCallback);
        firmwareUri = getIntent().getStringExtra("uri");
        fromHonWai=getIntent().getBooleanExtra("isfromhonwai",false);
        LinearInterpolator lin = new LinearInterpolator();
        progressBar.setMax(100);
        // Picks the device picture by the real device type: prefix matches for the R models, an
        // exact match for Z1; any other type keeps the layout's default background.
        if(AppArgs.getInstance(getApplicationContext()).getRealDeviceType().startsWith("R911"))
        {
            ivRotation.setBackgroundResource(R.mipmap.image911_icon);
        }
        else if(AppArgs.getInstance(getApplicationContext()).getRealDeviceType().startsWith("R30"))
        {
            ivRotation.setBackgroundResource(R.mipmap.imager30_icon);
        }
        else if(AppArgs.getInstance(getApplicationContext()).getRealDeviceType().startsWith("R32"))
        {
            ivRotation.setBackgroundResource(R.mipmap.r32_image);
        }
        else if(AppArgs.getInstance(getApplicationContext()).getRealDeviceType().startsWith("R33"))
        {
            ivRotation.setBackgroundResource(R.mipmap.r33_imagewatch);
        }
        else if(AppArgs.getInstance(getApplicationContext()).getRealDeviceType().startsWith("R31"))
        {
            ivRotation.setBackgroundResource(R.mipmap.r31_image);
        }
        else if(AppArgs.getInstance(getApplicationContext()).getRealDeviceType().equals("Z1"))
        {
            ivRotation.setBackgroundResource(R.mipmap.z1_image);
        }

        // The same sync state values that startUpgrade sets again before each device update.
        AppArgs.getInstance(getApplicationContext()).setSyncState(6);
        AppArgs.getInstance(getApplicationContext()).setSyncPictureState(-1);
        BitmapUtil.loadBitmap(getApplicationContext(), R.mipmap.upgrade_dot, ivUpgrade_dot);
        topTitleLableView.setTitleColor(Color.WHITE);
        topTitleLableView.setOnLeftIconClickEvent(this::onBackClick);
        isRunning = true;
        WriteStreamAppend.method1(TAG, "开始固件升级...");
        Log.d(TAG, "onCreate: filePath:"+filePath);
        startDownload();
    }


    /**
     * Bound to the toolbar's left icon; it refuses to close, with a long toast, under the same
     * condition that onKeyUp checks.
     */
    private void onBackClick(View view) {
        if (upgrading&&MyApplication.needLogout) {
            Toast.makeText(getApplicationContext(), getString(R.string.dfuUpgrading), Toast.LENGTH_LONG).show();
            return;
        }
        finish();
    }

    /**
     * Emits one value on the io scheduler so the blocking download runs off the main thread.
     */
    void startDownload() {
        CompositeDisposable localCompositeDisposable = new CompositeDisposable();
        Observable observable = Observable.timer(2, TimeUnit.SECONDS);
        localCompositeDisposable.add(Observable
                .just(0)
                .subscribeOn(Schedulers.io())
                .subscribe((i) -> downloadFirmware(i)));
    }

    /**
     * Set by the first progress report and cleared on completion; onBackClick and onKeyUp read it
     * to block leaving.
     */
    boolean upgrading = false;

    private void downloadFirmware(Integer integer) throws Exception {
        Log.d(TAG, " 开始进入下载。。");
        // Blocks until the download ends; a state of 0 is treated as success and anything else as
        // failure.
        int state = HttpDownloader.downloadFile(firmwareUri, Environment.getExternalStorageDirectory().getPath() + "/", "readversion.bin");
        Log.d(TAG, " 下载结束：" + state);
        if (state == 0) {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/readversion.bin";
            if(TextUtils.isEmpty(filePath)){
                llNotUpgrade.setVisibility(View.VISIBLE);
                rlUpgrade.setVisibility(View.GONE);
                Utils.showToast(getApplicationContext(), getString(R.string.no_net));
                return;
            }

            // Still on the io thread here; startUpgrade only sets stored flags and calls HardSdk,
            // touching no views.
            startUpgrade();
        } else {
            // The failure view changes are posted to the main thread because this method runs on
            // the io thread.
            this.runOnUiThread(() -> showDownloadFailed());
        }
    }

    private void showDownloadFailed() {
        rlUpgrade.setVisibility(View.GONE);
        llNotUpgrade.setVisibility(View.VISIBLE);
        Utils.showToast(getApplicationContext(), getString(R.string.no_net));
    }

    void startUpgrade() {
        AppArgs.getInstance(getApplicationContext()).setSyncState(6);
        AppArgs.getInstance(getApplicationContext()).setSyncPictureState(-1);
        // Reset so the next 100 percent report is handled as a fresh completion.
        upgradeDone = false;
        HardSdk.getInstance().startDfu();
    }

    @OnClick(R.id.txtUpdateAgain)
    public void reUpgrade() {
        rlUpgrade.setVisibility(View.VISIBLE);
        llNotUpgrade.setVisibility(View.GONE);
        txtProgress.setText("0%");
        progressBar.setProgress(0);
        if (TextUtils.isEmpty(filePath)) {
            startDownload();
        } else {
            startUpgrade();
        }
    }

    boolean upgradeDone;
    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int mode, boolean result, Object data) {

            // Mode 0x6e carries the progress percentage as an Integer in data.
            if (mode == 0x6e) {
                int progress=(int) data;
                progressBar.setProgress(progress);
                upgrading=true;
                txtProgress.setText(progress+"%");
                // upgradeDone makes the completion steps run once even if 100 is reported again:
                // the settings are updated, the downloaded file is deleted and the screen closes.
                if (progress==100 && !upgradeDone)
                {
                    if(fromHonWai)
                        AppArgs.getInstance(getApplicationContext()).setHongWaiSetting(AppArgs.getInstance(getApplicationContext()).getDeviceName(),true);
                    AppArgs.getInstance(getApplicationContext()).setAllowSendFactory(true);
                        upgradeDone = true;
                        upgrading=false;
                        FileUtil.deleteFile(filePath);
                        AppArgs.getInstance(getApplicationContext()).setNeedTransfPic(true);
                        Utils.showToast(getApplicationContext(), getString(R.string.where_dfu_progress_completed));
                        OdmDfuUpgradeActivity.this.finish();
                }
            } else if (mode == 0x13) {
                if (!upgradeDone) {
                    Utils.showToast(getApplicationContext(), getString(R.string.where_dfu_failed));
                    OdmDfuUpgradeActivity.this.finish();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Consumes the back key only while an update is running and needLogout is true; otherwise
        // default handling applies.
        if(keyCode==KeyEvent.KEYCODE_BACK&&upgrading&&MyApplication.needLogout){
            Toast.makeText(getApplicationContext(), getString(R.string.dfuUpgrading), Toast.LENGTH_LONG).show();
            return true;
        }
        return super.onKeyUp(keyCode,event);
    }

    @Override
    public Resources getResources() {
        // Every call resets the resources to a default configuration, so layouts ignore the user's
        // system settings such as font scale, which setToDefaults puts at 1.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
