/*
 * Follows the watch's file transfer through HardSdk callbacks: a listener is added in onCreate and
 * removed in onDestroy. The static isRunning flag mirrors that lifetime so DeviceFragment does not
 * start a second copy. Retry and skip hide the failure panel and hand the choice back to HardSdk.
 */
package com.mivoto.cpluse.ui.configpage.main.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;

/**
 * Shows a file transfer to the watch. DeviceFragment starts it when a transfer begins (callbacks 113, 114) unless isRunning says it
 * is already asked for or up. It closes when the transfer ends (111) or the watch drops (19); a UI file that could not be fetched
 * (112, also before the screen was up) can be retried or skipped.
 */
public class OdmTransferUiActivity extends Activity {
    /**
     * Static, so it is shared by the whole process. It goes true in onCreate and false in
     * onDestroy, and stays true while the screen is only in the background.
     */
    public static boolean isRunning;

    TextView txtProgress;
    View llTransfFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_odm_transfer);
        txtProgress = findViewById(R.id.txtProgress);
        llTransfFailed = findViewById(R.id.llTransfFailed);
        findViewById(R.id.btnRetry).setOnClickListener(v -> onRetryClick());
        findViewById(R.id.btnSkip).setOnClickListener(v -> onSkipClick());
        ((AppToolBar) findViewById(R.id.toolbar)).setOnLeftIconClickEvent(view -> finish());
        // A failure that came before this screen existed is caught here through HardSdk's
        // uiFileFailed flag, since the 112 callback that would have shown the panel arrived before
        // the listener was added.
        if (HardSdk.getInstance().uiFileFailed) llTransfFailed.setVisibility(View.VISIBLE);
        isRunning = true;
        // Added only after the views are found, so a callback never reaches a null txtProgress or
        // llTransfFailed.
        HardSdk.getInstance().addHardSdkCallback(sdkCallback);
    }

    private void onRetryClick() {
        llTransfFailed.setVisibility(View.GONE);
        // The panel is hidden first; if the retry fails again, a new 112 callback shows it once
        // more.
        HardSdk.getInstance().retryFileUpgrade(0);
    }

    private void onSkipClick() {
        llTransfFailed.setVisibility(View.GONE);
        HardSdk.getInstance().jumpFileUpgrade(0);
    }

    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int flag, boolean success, Object obj) {
            switch (flag) {
                case 113:
                case 114:
                    // the file being sent, when the transfer counts them (the first font file comes as -1)
                    if (obj instanceof Integer && (Integer) obj > 0) {
                        txtProgress.setText(getString(R.string.transf_files, (Integer) obj));
                    }
                    break;
                case 112:
                    llTransfFailed.setVisibility(View.VISIBLE);
                    break;
                case 111:
                case 19:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here and not in onPause, so DeviceFragment keeps treating the screen as up while
        // it is merely covered.
        isRunning = false;
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
    }
}
