/*
 * Shows the app's help page in a web view, choosing a Chinese or English page from the device
 * language. onCreate sets up the window, binds views and titles the screen. It then either shows
 * the load-error view when there is no connection or loads the page. The error view's reload
 * action retries only once a connection exists. loadWebPage shows a progress dialog that
 * onPageFinished or onDestroy dismisses, and load errors appear as toasts.
 */
package com.mivoto.cpluse.ui.mypage;

import com.mivoto.cpluse.http.HttpImpl;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.common.BaseActivity;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.ui.widget.view.CustomProgressDialog;
import com.mivoto.cpluse.ui.widget.view.LoadErrorView;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;
import com.mivoto.cpluse.utils.NetUtils;
import com.mivoto.cpluse.utils.StatusBarUtil;
import com.mivoto.cpluse.utils.Utils;

public class HelpActivity extends BaseActivity {

    WebView webview;
    LoadErrorView loadErrorView;
    TopTitleLableView topTitle;

    public HelpActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        topTitle.setLabelTitleValue(getString(R.string.helpsetting));

        // On an offline start nothing is loaded, and the error view stays visible until a retry
        // succeeds.
        if (!NetUtils.isConnected(getApplicationContext())) {
            loadErrorView.setVisibility(View.VISIBLE);
        } else {
            loadWebPage();
        }
        loadErrorView.setOnReLoadView(v -> retryLoad(v));
    }

    private void retryLoad(View v) {
        // Tapping reload while still offline does nothing and leaves the error view shown.
        if(NetUtils.isConnected(getApplicationContext())){
            loadErrorView.setVisibility(View.GONE);
            loadWebPage();
        }
    }

    private void loadWebPage() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Utils.showToast(getApplicationContext(), "Oh no! " + description);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                CustomProgressDialog.dissmiss();
            }
        });

        // Only the language part of the locale counts, so zh_CN and zh_TW both get the Chinese
        // page and every other language gets the English one.
        String language = getResources().getConfiguration().locale.getLanguage();
        if ("zh".equalsIgnoreCase(language)) {
            webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/help-center/CN_help_center.html"));
        } else {
            webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/help-center/EN_help_center.html"));
        }
        // Shown after the load is requested; it stays up until onPageFinished fires, or until
        // onDestroy if the page never finishes.
        CustomProgressDialog.show(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers a page that never finished loading, since onPageFinished then never dismisses the
        // dialog.
        CustomProgressDialog.dissmiss();
        webview.destroy();
    }
}
