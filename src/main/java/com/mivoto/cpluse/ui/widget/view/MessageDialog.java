/*
 * Builds a dialog from the shared message layout. The constructor fills in the title and message
 * from resource ids and wires both buttons, which subclasses can restyle through btnOk and
 * btnCancel.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.mivoto.cpluse.R;

/**
 * What the message dialogs share: an optional title, a message, and an OK and a Cancel button that
 * close the dialog and then run their action.
 */
class MessageDialog extends Dialog {
    final TextView btnOk;
    final TextView btnCancel;

    MessageDialog(Context context, int title, int message, Runnable ok, Runnable cancel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_dialog_message);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        // A title id of 0 hides the title view, so the dialog shows only the message.
        if (title != 0) txtTitle.setText(title);
        else txtTitle.setVisibility(TextView.GONE);
        ((TextView) findViewById(R.id.txtMessage)).setText(message);
        btnOk = (TextView) findViewById(R.id.btnOk);
        btnCancel = (TextView) findViewById(R.id.btnCancel);
        // The dialog is dismissed before the action runs, so the action always runs with this
        // dialog already closed.
        btnOk.setOnClickListener(v -> {
            dismiss();
            ok.run();
        });
        btnCancel.setOnClickListener(v -> {
            dismiss();
            cancel.run();
        });
    }
}
