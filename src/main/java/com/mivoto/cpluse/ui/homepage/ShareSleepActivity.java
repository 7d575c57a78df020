/*
 * Reuses the sleep analysis screen and adds a button that shares it as an image.
 */
package com.mivoto.cpluse.ui.homepage;

import android.os.Bundle;
import android.view.View;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.homepage.sleep.SleepAnalyseActivity;
import com.mivoto.cpluse.utils.Utils;

/**
 * Last night's sleep as on SleepAnalyseActivity; txtShare shares the page as an image.
 */
public class ShareSleepActivity extends SleepAnalyseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate, which sets the layout holding txtShare and rlShare;
        // before that call both lookups would return null.
        View share = findViewById(R.id.txtShare);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(v -> Utils.shareViewAsImage(this, findViewById(R.id.rlShare)));
    }
}
