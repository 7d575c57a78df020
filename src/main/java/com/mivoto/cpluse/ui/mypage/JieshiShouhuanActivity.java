/*
 * Shows a device-specific instruction page in a web view, picked by device type and device
 * language. onCreate sets up the window, binds views and sets the title. For device types that
 * Utils.isHaveNetIntroduce accepts, it may first show a one-time GuideViewDialog: OK loads the
 * page, cancel closes the screen, and both clear a per-type flag in AppArgs. In every other case
 * the page loads at once. loadWebPage maps a type prefix and language to a URL and shows a
 * progress dialog that onPageFinished or onDestroy dismisses. The load-error view's reload action
 * loads it again once a connection exists.
 */
package com.mivoto.cpluse.ui.mypage;

import com.mivoto.cpluse.http.HttpImpl;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.mivoto.cpluse.ui.widget.view.GuideViewDialog;
import com.mivoto.cpluse.ui.widget.view.LoadErrorView;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.NetUtils;
import com.mivoto.cpluse.utils.StatusBarUtil;
import com.mivoto.cpluse.utils.Utils;

public class JieshiShouhuanActivity extends BaseActivity {

    WebView webview;
    LoadErrorView loadErrorView;
    TopTitleLableView topTitle;

    /**
     * Created only when the guide is to be shown; otherwise it stays null.
     */
    GuideViewDialog guideDialog;

    public JieshiShouhuanActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protect);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        topTitle.setLabelTitleValue(getString(R.string.jieshi));

        AppArgs appArgs = AppArgs.getInstance(getApplicationContext());
        // The raw real device type is used here; unlike loadWebPage, no fallback to the device
        // name is applied before the guide check and the flag key.
        String deviceType = AppArgs.getInstance(getApplicationContext()).getRealDeviceType();
        if(Utils.isHaveNetIntroduce(deviceType)) {
            // The flag key is the type plus "_guide", e.g. type R31 gives R31_guide; it defaults
            // to true, so the guide appears on the first visit for each type.
            boolean isShowGuide = appArgs.getBoolean(deviceType+"_guide",true);
            if(isShowGuide){
                guideDialog = new GuideViewDialog(this, new GuideViewDialog.OnItemClickValue() {
                    @Override
                    public void onOk() {
                        // The page is loaded only after the user confirms, then the flag is
                        // cleared so later visits skip the guide.
                        loadWebPage();
                        appArgs.setBoolean(deviceType+"_guide",false);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling also clears the flag, so the screen closes now but loads
                        // directly next time.
                        appArgs.setBoolean(deviceType+"_guide",false);
                        finish();
                    }
                });
                guideDialog.show();
            } else {
                loadWebPage();
            }
        } else {
            loadWebPage();
        }

        // Registered on every path, including while the guide dialog is still open.
        loadErrorView.setOnReLoadView(v -> retryLoad(v));
    }

    private void retryLoad(View v) {
       // A reload tap while offline does nothing and keeps the error view visible.
       if(NetUtils.isConnected(getApplicationContext())){
           loadErrorView.setVisibility(View.GONE);
           loadWebPage();
       }
    }

    private void loadWebPage() {
        // JavaScript is turned on before any URL is loaded; the clients are set again on each
        // call, replacing the earlier ones.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors only raise a toast prefixed with "Oh no! "; the error view is not
                // shown from here.
                Utils.showToast(getApplicationContext(), "Oh no! " + description);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires for every finished page and closes the progress dialog shown at the end of
                // this method.
                CustomProgressDialog.dissmiss();
            }
        });

        // An empty real device type falls back to the stored device name, which then drives every
        // branch below.
        String deviceType = AppArgs.getInstance(getApplicationContext()).getRealDeviceType();
        if(TextUtils.isEmpty(deviceType)){
            deviceType = AppArgs.getInstance(getApplicationContext()).getDeviceName();
        }

        // Only the language code is compared: zh selects the _cn page, de and fr get their own
        // pages, and every other language gets the _en page.
        String language = getResources().getConfiguration().locale.getLanguage();

        // Types with network introductions build the URL from the playband base, using the type as
        // both folder and file prefix: type T with language de loads base/T/T_de.html. Only the
        // base path passes through HttpImpl.host; the type and file name are appended afterwards.
        if(Utils.isHaveNetIntroduce(deviceType)){
            if ("zh".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/playband/") + deviceType + "/" + deviceType + "_cn.html");
            } else if ("de".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/playband/") + deviceType + "/" + deviceType + "_de.html");
            }else if ("fr".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/playband/") + deviceType + "/" + deviceType + "_fr.html");
            } else {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/playband/") + deviceType + "/" + deviceType + "_en.html");
            }
        } else if(deviceType.startsWith("R30") && !deviceType.startsWith("R30A")){
            if ("zh".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R30/R30_cn.html"));
            }else if ("de".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R30/R30_de.html"));
            }else if ("fr".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R30/R30_fr.html"));
            } else {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R30/R30_en.html"));
            }
        } else if(deviceType.startsWith("R911")){
            if ("zh".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R911/R911_cn.html"));
            }else if ("de".equalsIgnoreCase(language)) {
                    webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R911/R911_de.html"));
            }else if ("fr".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R911/R911_fr.html"));
            } else {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R911/R911_en.html"));
            }
        }  else if(deviceType.startsWith("RS9111")){
            if ("zh".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/RS9111/RS9111_cn.html"));
            }else if ("de".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/RS9111/RS9111_de.html"));
            }else if ("fr".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/RS9111/RS9111_fr.html"));
            }else {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/RS9111/RS9111_en.html"));
            }
        } else if(deviceType.startsWith("R31")){
            if ("zh".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R31/R31_cn.html"));
            } else if ("de".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R31/R31_de.html"));
            }else if ("fr".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R31/R31_fr.html"));
            }else {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R31/R31_en.html"));
            }
        } else if(deviceType.startsWith("R32")){
            if ("zh".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R32/R32_cn.html"));
            }else if ("de".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R32/R32_de.html"));
            } else if ("fr".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R32/R32_fr.html"));
            }else {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R32/R32_en.html"));
            }
        } else if(deviceType.startsWith("R33")){
            if ("zh".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R33/R33_cn.html"));
            }else if ("de".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R33/R33_de.html"));
            } else if ("fr".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R33/R33_fr.html"));
            } else {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R33/R33_en.html"));
            }
        } else if(deviceType.startsWith("R30A")){
            if ("zh".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R30A/R30A_cn.html"));
            }else if ("de".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R30A/R30A_de.html"));
            }else if ("fr".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R30A/R30A_fr.html"));
            } else {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/instruction/R30A/R30A_en.html"));
            }
        } else if(deviceType.startsWith("R5")){
            if ("zh".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/playband/R5MAX/R5MAX_cn.html"));
            }else if ("de".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/playband/R5MAX/R5MAX_de.html"));
            }else if ("fr".equalsIgnoreCase(language)) {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/playband/R5MAX/R5MAX_fr.html"));
            } else {
                webview.loadUrl(HttpImpl.host("http://www.device-vendor.example:8090/cpluse/playband/R5MAX/R5MAX_en.html"));
            }
        }

        // Shown after the branches above; if no prefix matched, no URL was requested and onDestroy
        // is what dismisses it.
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
