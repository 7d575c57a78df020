/*
 * Inflates the activity_author layout rather than one of its own and then calls ButterKnife.bind
 * on the activity.
 */
package com.mivoto.cpluse.ui.mypage;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.common.BaseActivity;
import com.mivoto.cpluse.ui.widget.view.LoadErrorView;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;

/**
 * Power-saving settings page opened from HaodianBaohuQuanxianActivity; same page scaffold as
 * HelpActivity. No page address is known for it.
 */
public class HaodianActivity extends BaseActivity {
    /**
     * Fields for that layout's web view, load-error view and title bar.
     */
    WebView webview;
    LoadErrorView loadErrorView;
    TopTitleLableView topTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);
        ButterKnife.bind(this);
    }
}
