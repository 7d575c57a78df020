/*
 * A message dialog whose OK action starts the system application details screen for this package
 * and whose cancel action does nothing.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.mivoto.cpluse.R;

/**
 * Asks the user to let the app run in the background; OK opens the app's system settings.
 */
public class BackGroundSetDialog extends MessageDialog {
    public BackGroundSetDialog(Context context) {
        // The package: URI selects this app's own settings page.
        super(context, R.string.widget_background_title, R.string.widget_background_tip, () -> context.startActivity(
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()))), () -> {
        });
        // Runs after the super constructor, relabelling the OK button it built.
        btnOk.setText(R.string.widget_to_set);
    }
}
