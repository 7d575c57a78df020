// Stand-in for the StravaZpot client (com.sweetzpot.stravazpot). No outside service is asked: this
// page plays the service's sign-in step. It asks the person to authorize the app for the scope it
// named; Authorize issues an authorization code (kept by AuthenticationAPI, which trades it once
// for tokens) and returns it as RESULT_CODE; Cancel returns RESULT_CANCELED.
package com.sweetzpot.stravazpot.authenticaton.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sweetzpot.stravazpot.authenticaton.api.AuthenticationAPI;

public class StravaLoginActivity extends Activity {
    public static final String RESULT_CODE = "RESULT_CODE";
    static final String EXTRA_CLIENT_ID = "clientId", EXTRA_REDIRECT_URI = "redirectUri", EXTRA_SCOPE = "scope";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(48, 48, 48, 48);
        TextView ask = new TextView(this);
        ask.setText("Strava\n\nAuthorize app " + getIntent().getIntExtra(EXTRA_CLIENT_ID, 0) + " to "
                + getIntent().getStringExtra(EXTRA_SCOPE) + "?");
        Button authorize = new Button(this), cancel = new Button(this);
        authorize.setId(android.R.id.button1);
        authorize.setText("Authorize");
        cancel.setId(android.R.id.button2);
        cancel.setText(android.R.string.cancel);
        page.addView(ask);
        page.addView(authorize);
        page.addView(cancel);
        setContentView(page);
        authorize.setOnClickListener(v -> {
            // The redirect URI extra is never read and no account sign-in takes place, unlike the
            // library's page, which loads the service's authorization page.
            setResult(RESULT_OK, new Intent().putExtra(RESULT_CODE,
                    AuthenticationAPI.issueCode(getIntent().getIntExtra(EXTRA_CLIENT_ID, 0))));
            finish();
        });
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }
}
