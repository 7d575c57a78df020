package com.mivoto.cpluse.ui.mypage.main.view;

import com.mivoto.cpluse.common.BaseActivity;

/**
 * Weight goal screen opened from the me tab. Nothing in the code gives it more to do yet.
 */
public class WeightGoalActivity extends BaseActivity {
}
