/*
 * ButterKnife binder for WatchDetailActivity. It assigns the toolbar, preview image, size and
 * download-count labels, progress button and description label from the inflated layout, and
 * throws if any required view is missing. It adds no listeners, since the activity wires its own
 * clicks. unbind() clears those six fields and refuses a second call.
 */
package com.mivoto.cpluse.ui.configpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.ui.widget.view.DownloadProgressButton;

public class WatchDetailActivity_ViewBinding implements Unbinder {
    private WatchDetailActivity target;

    public WatchDetailActivity_ViewBinding(WatchDetailActivity target, View source) {
        this.target = target;

        // Each lookup also checks the view's class, so a layout id that points to the wrong widget
        // type fails here with the field name in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
        target.txtSize = Utils.findRequiredViewAsType(source, R.id.txtSize, "field 'txtSize'", TextView.class);
        target.txtDownNum = Utils.findRequiredViewAsType(source, R.id.txtDownNum, "field 'txtDownNum'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", DownloadProgressButton.class);
        target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'txtDetail'", TextView.class);
    }

    @Override
    public void unbind() {
        WatchDetailActivity target = this.target;
        // The target is cleared before its fields, so a repeated unbind throws rather than
        // touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ivPic = null;
        target.txtSize = null;
        target.txtDownNum = null;
        target.progressBar = null;
        target.txtDetail = null;
    }
}
