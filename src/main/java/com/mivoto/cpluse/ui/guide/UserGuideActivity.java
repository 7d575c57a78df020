/*
 * Picks a guide page from the watch's type and the phone's language and loads it into the WebView.
 * A type that matches none of the known prefixes leaves the WebView empty.
 */
package com.mivoto.cpluse.ui.guide;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.utils.AppArgs;

/**
 * The guide to the bound watch (extras "type" = device factory, "deviceName"). DeviceFragment's guide entry starts it when the guide is not on the net.
 * Those are the types with a page of their own under instruction/ (R5 under playband/R5MAX), in the
 * phone's language: _cn, _de, _fr, else _en, as JieshiShouhuanActivity names them.
 */
public class UserGuideActivity extends Activity {

    /** Most specific first: R30A before R30. */
    private static final String[] TYPES = {"R30A", "R30", "RS9111", "R911", "R31", "R32", "R33"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        ((AppToolBar) findViewById(R.id.toolbar)).setOnLeftIconClickEvent(view -> finish());
        // the watch's own type, or its name before the type is known
        String deviceType = AppArgs.getInstance(getApplicationContext()).getRealDeviceType();
        if (TextUtils.isEmpty(deviceType)) {
            deviceType = getIntent().getStringExtra("deviceName");
        }
        String page = null;
        // R5 is tested before the list, so any type starting with R5, such as R5MAX, gets the
        // playband page.
        if (deviceType != null && deviceType.startsWith("R5")) {
            page = "playband/R5MAX/R5MAX";
        } else {
            for (String type : TYPES) {
                // The first matching prefix wins: R30A-X gives instruction/R30A/R30A and R30-X
                // gives instruction/R30/R30.
                if (deviceType != null && deviceType.startsWith(type)) {
                    page = "instruction/" + type + "/" + type;
                    break;
                }
            }
        }
        if (page == null) {
            // A null or unmatched type loads nothing; the toolbar still lets the user leave.
            return;
        }
        String language = getResources().getConfiguration().locale.getLanguage();
        // Only the language is read, so any Chinese locale gets _cn. A German phone loads the page
        // with _de.html, and unlisted languages fall back to _en.
        String suffix = "zh".equalsIgnoreCase(language) ? "_cn" : "de".equalsIgnoreCase(language) ? "_de"
                : "fr".equalsIgnoreCase(language) ? "_fr" : "_en";
        ((WebView) findViewById(R.id.webview)).loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/") + page + suffix + ".html");
    }
}
