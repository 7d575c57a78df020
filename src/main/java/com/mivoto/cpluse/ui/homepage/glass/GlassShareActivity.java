package com.mivoto.cpluse.ui.homepage.glass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;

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
        ButterKnife.bind(this);
        toolbar.setOnLeftIconClickEvent(view -> finish());
        String today = TimeUtil.getTodayDate();
        txtDate.setText(today);
        DataRepo.getInstance(this).getGlassEntity(MyApplication.account, today)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(glass -> {
                    txtJuliJIn.setText("" + glass.nearby);
                    txtDiTou.setText("" + glass.lowhead);
                    txtLowLight.setText("" + glass.lowlight);
                });
    }

    public void onViewClicked() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, rlShare.getWidth()), Math.max(1, rlShare.getHeight()), Bitmap.Config.ARGB_8888);
        rlShare.draw(new Canvas(bitmap));
        try {
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, getTitle()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
