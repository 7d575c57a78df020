/*
 * Lets the user pick one integer setting with a vertical slider or three preset buttons, then
 * saves it and sends it to the device. onCreate seeds the slider and label from
 * DeviceOtherInfoManager. After that, the slider listener and the preset handler update gmdValue,
 * which only the finish handler persists and sends before closing. Leaving through the toolbar
 * back icon closes the screen without saving anything.
 */
package com.mivoto.cpluse.ui.configpage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.ui.widget.view.VerticalSeekBar;
import com.mivoto.cpluse.ProductList.utils.DigitalTrans;

public class SeekGmdActivity extends AppCompatActivity {
    AppToolBar toolbar;
    TextView txtValue;
    VerticalSeekBar seekBar;

    DeviceOtherInfoManager infoManager;

    /**
     * Pending value shown on screen. It changes only when the slider is released or a preset is
     * clicked, and only onViewClicked() writes it out.
     */
    int gmdValue;
    ImageView ivOne;
    ImageView ivTwo;
    ImageView ivThree;

    @Override
    protected void onCreate(Bundle args) {
        super.onCreate(args);
        setContentView(R.layout.activity_seek);
        // ButterKnife fills toolbar, txtValue and the three preset images, so they must not be
        // used before this call.
        ButterKnife.bind(this);
        toolbar.setOnLeftIconClickEvent(this::onBackClicked);
        infoManager = DeviceOtherInfoManager.getInstance(getApplicationContext());
        // The generated binding does not assign seekBar, so it is looked up here instead.
        seekBar = (VerticalSeekBar) findViewById(R.id.seekbar);
        seekBar.setUnSelectColor(Color.TRANSPARENT);
        seekBar.setSelectColor(getResources().getColor(R.color.themeColor));
        seekBar.setmInnerProgressWidth(15);
        seekBar.setOnSlideChangeListener(new VerticalSeekBar.SlideChangeListener() {
            @Override
            public void onStart(VerticalSeekBar slideView, int progress) {
                System.out.println("progress onStart: " + progress);
            }

            @Override
            public void onProgress(VerticalSeekBar slideView, int progress) {
                System.out.println("progress: " + progress);
                // While dragging, only the label follows the slider; gmdValue is left alone until
                // onStop.
                txtValue.setText("" + progress);
            }

            @Override
            public void onStop(VerticalSeekBar slideView, int progress) {
                System.out.println("progress onStop: " + progress);
                SeekGmdActivity.this.gmdValue = progress;
                txtValue.setText("" + progress);
            }
        });
        // Reads the saved value into a local that shadows the field, then copies it into the
        // field, so pressing finish without any change resends the stored value.
        int gmdValue = infoManager.getGmdValue();
        seekBar.setProgress(gmdValue);
        txtValue.setText("" + gmdValue);
        this.gmdValue = gmdValue;
    }

    private void onBackClicked(View view) {
        this.finish();
    }

    public void onViewClicked() {
        // Saves locally first, then sends "d5" followed by the value in hex and a fixed run of
        // zero digits, with DigitalTrans appending the check byte.
        infoManager.setGmdValue(gmdValue);
        infoManager.saveDeviceOtherInfo();
        HardSdk
                .getInstance()
                .sendOdmCommand(DigitalTrans.appendCheckByte("d5", DigitalTrans.intToHex(gmdValue) + "00000000000000000000000000"));
        this.finish();
    }

    /**
     * Each preset sets the label, slider and gmdValue together (40, 70 or 100). A view with any
     * other id changes nothing, and nothing is saved until the finish button is pressed.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivOne:
                txtValue.setText("40");
                seekBar.setProgress(40);
                gmdValue = 40;
                break;
            case R.id.ivTwo:
                txtValue.setText("70");
                seekBar.setProgress(70);
                gmdValue = 70;
                break;
            case R.id.ivThree:
                seekBar.setProgress(100);
                txtValue.setText("100");
                gmdValue = 100;
                break;
        }
    }
}
