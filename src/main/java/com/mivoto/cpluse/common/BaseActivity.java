/*
 * After inflating a layout, finds the topTitle view and keeps it as a TopTitleLableView for
 * subclasses.
 */
package com.mivoto.cpluse.common;

import android.support.v7.app.AppCompatActivity;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;

/**
 * Base of the plain screens. Their layouts carry the title bar as a TopTitleLableView with id
 * topTitle; setContentView keeps it in titleBar.
 */
public class BaseActivity extends AppCompatActivity {
    protected TopTitleLableView titleBar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A layout without topTitle leaves titleBar null. A view of another type with that id
        // throws ClassCastException.
        titleBar = (TopTitleLableView) findViewById(R.id.topTitle);
    }
}
