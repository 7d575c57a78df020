/*
 * Loads today's glasses counts for MyApplication.account from DataRepo and fills three text views
 * once the result arrives; the date label shows the same date string that is used for the query.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.utils.Utils;

import butterknife.ButterKnife;

/**
 * Today's glasses summary (too close, head down, weak light); txtShare shares the rlShare panel as
 * an image.
 */
public class GlassShareActivity extends Activity {

    AppToolBar toolbar;
    TextView txtDate;
    TextView txtJuliJIn;
    TextView txtDiTou;
    TextView txtLowLight;
    RelativeLayout rlShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glass_share);
        // Binding comes right after setContentView, before toolbar and the text views are read
        // below.
        ButterKnife.bind(this);
        toolbar.setOnLeftIconClickEvent(view -> finish());
        String today = TimeUtil.getTodayDate();
        txtDate.setText(today);
        DataRepo.getInstance(this).getGlassEntity(MyApplication.account, today)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(glass -> {
                    // Each count is concatenated into a string first, since setText with an int
                    // argument treats it as a string resource id.
                    txtJuliJIn.setText("" + glass.nearby);
                    txtDiTou.setText("" + glass.lowhead);
                    txtLowLight.setText("" + glass.lowlight);
                });
    }

    public void onViewClicked() {
        Utils.shareViewAsImage(this, rlShare);
    }
}
