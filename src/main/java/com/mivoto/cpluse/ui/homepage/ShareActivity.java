/*
 * Builds one line of today's figures from HomePersenter and offers it to the system share chooser.
 */
package com.mivoto.cpluse.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.homepage.step.HomePersenter;
import com.mivoto.cpluse.utils.Utils;

/** Shares today's steps, calories and distance through the apps the phone offers. */
public class ShareActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        HomePersenter presenter = HomePersenter.getInstance(this);
        // load() runs before the getters are read. The text is fixed here and is not refreshed if
        // the figures change while the screen is open.
        presenter.load();
        String text = presenter.getStep() + " " + getString(R.string.step) + ", " + presenter.getCalories() + " Kcal, "
                + Utils.formatDecimal(presenter.getDistance()) + " Km";
        ((TextView) findViewById(R.id.txtShareSteps)).setText(text);
        // createChooser shows the app list on every tap, even when a default app for text is set.
        findViewById(R.id.txtShareSend).setOnClickListener(v -> startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), getString(R.string.share))));
    }
}
