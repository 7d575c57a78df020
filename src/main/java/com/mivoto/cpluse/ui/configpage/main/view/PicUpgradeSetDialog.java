/*
 * A plain Dialog with no content or behaviour beyond the context it is built with.
 */
package com.mivoto.cpluse.ui.configpage.main.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog shown while the watch's pictures are upgraded.
 */
public class PicUpgradeSetDialog extends Dialog {
    public PicUpgradeSetDialog(Context context) {
        super(context);
    }
}
