package com.mivoto.cpluse.ui.mypage;

import com.mivoto.cpluse.common.BaseActivity;

/**
 * Third-party account binding screen opened from the me tab. Nothing in the code gives it more to do yet.
 */
public class BindThridActivity extends BaseActivity {
}
