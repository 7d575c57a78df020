/*
 * Offers two image choices, each opening its own activity: BabyHuyanActivity or oldHuyanActivity.
 * ButterKnife.bind fills the three view fields and routes both image clicks to onViewClicked, and
 * the toolbar's left icon closes the screen.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;

public class HuYanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huyan);
        // Must run after setContentView so the views exist, and before the next line, because
        // toolbar stays null until it is bound.
        ButterKnife.bind(this);
        toolbar.setOnLeftIconClickEvent(view -> closeActivity(view));
    }

    private void closeActivity(View view) {
        finish();
    }

    AppToolBar toolbar;
    ImageView ivBoy;
    ImageView ivOld;

    /**
     * Branches on the clicked view's id. Any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBoy:
                startActivity(new Intent(getApplicationContext(), BabyHuyanActivity.class));
                break;
            case R.id.ivOld:
                startActivity(new Intent(getApplicationContext(), oldHuyanActivity.class));
                break;
        }
    }
}
