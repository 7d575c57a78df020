package com.mivoto.cpluse.ui.mypage.main.view;

import com.mivoto.cpluse.common.BaseActivity;

/**
 * Step goal screen opened from the me tab while the bracelet is linked. Nothing in the code gives it more to do yet.
 */
public class StepOdmGoalActivity extends BaseActivity {
}
