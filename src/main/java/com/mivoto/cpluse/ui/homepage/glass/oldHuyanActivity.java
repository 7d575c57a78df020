/*
 * Shows a web page in a WebView under a title bar, and falls back to an error view when the device
 * has no network. onCreate checks connectivity once and either shows the error view or calls
 * loadWebPage; the error view's reload action retries the same load once a connection is back.
 * loadWebPage picks one of two pages by system language and shows a progress dialog, which
 * onPageFinished or onDestroy dismisses.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import com.mivoto.cpluse.http.HttpImpl;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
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

public class oldHuyanActivity extends BaseActivity {


    WebView webview;
    LoadErrorView loadErrorView;
    TopTitleLableView topTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older versions skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Binding needs setContentView to have run first, because the views are looked up in the
        // activity's content.
        ButterKnife.bind(this);
        topTitle.setLabelTitleValue(getString(R.string.oldhucs));

        boolean isConnected = NetUtils.isConnected(getApplicationContext());

        if(!isConnected){
            loadErrorView.setVisibility(View.VISIBLE);
        }else {
            loadWebPage();
        }
        loadErrorView.setOnReLoadView(view -> reloadPage(view));

    }

    /**
     * Without a connection nothing happens, and the error view stays visible.
     */
    private void reloadPage(View view) {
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
        // The clients are set before loadUrl so that the first page load reports to them.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String msg, String failingUrl) {
                Utils.showToast(getApplicationContext(), "Oh no! " + msg);
                //网络错误

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                CustomProgressDialog.dissmiss();
            }
        });
        // Only a system language of "zh", in any letter case, selects the first page; every other
        // language gets the second.
        if ("zh".equalsIgnoreCase(getResources().getConfiguration().locale.getLanguage())) {
            webview.loadUrl(HttpImpl.host("http://www.eyecare-host.example:8090/cpluse/eyecare/hycscn-lr.html"));
        } else {
            webview.loadUrl(HttpImpl.host("http://www.eyecare-host.example:8090/cpluse/eyecare/hycsen-lr.html"));
        }
        // Shown after the load starts; onPageFinished dismisses it, and onDestroy dismisses it
        // again in case the page never finished.
        CustomProgressDialog.show(this, true);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomProgressDialog.dissmiss();
        webview.destroy();

    }
}
