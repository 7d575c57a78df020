/*
 * Shows a web page in a WebView, choosing a Chinese or English page by the device language and
 * offering a retry view when the network is down. onCreate sets up the layout and status bar,
 * binds views, then either shows loadErrorView or calls loadPage. Retrying goes through
 * reloadPage, which loads only once connected. loadPage shows a progress dialog that
 * onPageFinished or onDestroy dismisses.
 */
package com.mivoto.cpluse.ui.homepage.glass;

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
import com.mivoto.cpluse.ui.widget.view.CustomProgressDialog;
import com.mivoto.cpluse.ui.widget.view.LoadErrorView;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;
import com.mivoto.cpluse.utils.NetUtils;
import com.mivoto.cpluse.utils.StatusBarUtil;
import com.mivoto.cpluse.utils.Utils;

public class BabyHuyanActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//判断版本修改状态栏样式
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding has to come before any use of topTitle, loadErrorView or webview, which are null
        // until then.
        ButterKnife.bind(this);
        topTitle.setLabelTitleValue(getString(R.string.ertonghuyan));
        if (!NetUtils.isConnected(getApplicationContext())) {
            loadErrorView.setVisibility(View.VISIBLE);
        } else {
            loadPage();
        }
        // The retry listener is set in both branches, so the error view can trigger a load at any
        // later time.
        loadErrorView.setOnReLoadView(this::reloadPage);
    }

    /**
     * While still offline this does nothing, leaving the error view visible.
     */
    private void reloadPage(View view) {
        if (NetUtils.isConnected(getApplicationContext())) {
            loadErrorView.setVisibility(View.GONE);
            loadPage();
        }
    }

    private void loadPage() {
        // Each call replaces both clients, so repeated reloads do not stack handlers.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors only produce a toast; the progress dialog is left for onPageFinished
                // or onDestroy to dismiss.
                Utils.showToast(getApplicationContext(), "Oh no! " + description);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                CustomProgressDialog.dissmiss();
            }
        });

        // Any Chinese locale variant reports "zh"; every other language gets the English page.
        String lang = getResources().getConfiguration().locale.getLanguage();
        if ("zh".equalsIgnoreCase(lang)) {
            webview.loadUrl(HttpImpl.host("http://www.app.example:8090/cpluse/eyecare/hycscn-et.html"));
        } else {
            webview.loadUrl(HttpImpl.host("http://www.app.example:8090/cpluse/eyecare/hycsen-et.html"));
        }
        // The dialog opens after loadUrl is issued and closes in onPageFinished.
        CustomProgressDialog.show(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here covers a page that never finished before the activity was closed.
        CustomProgressDialog.dissmiss();
        webview.destroy();
    }

    /**
     * These three fields are package-visible so BabyHuyanActivity_ViewBinding can assign them
     * during ButterKnife.bind.
     */
    WebView webview;

    LoadErrorView loadErrorView;

    TopTitleLableView topTitle;

}
