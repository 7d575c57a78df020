/*
 * Shows the stored step goal in one row and opens a picker sheet when the row is tapped. The
 * picked goal goes through StepHomePage.applyStepGoal, and the row shows the new number only when
 * that call runs its callback.
 */
package com.mivoto.cpluse.ui.mypage.main.view;

import android.os.Bundle;
import android.view.Gravity;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.common.BaseActivity;
import com.mivoto.cpluse.ui.homepage.step.fragment.StepHomePage;
import com.mivoto.cpluse.utils.AppArgs;

/**
 * Step goal screen opened from the me tab while the bracelet is linked. The goal is picked on the
 * steps page's goal sheet and applied as the steps page applies it (StepHomePage.applyStepGoal).
 */
public class StepOdmGoalActivity extends BaseActivity {
    SetLineItemView stepGoalItemView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_odm_goal);
        titleBar.setIsFinishVisiable(false);
        // Found by id rather than through ButterKnife; the cast requires the row in this layout to
        // be a SetLineItemView.
        stepGoalItemView = (SetLineItemView) findViewById(R.id.stepGoalItemView);
        stepGoalItemView.setValue(String.valueOf(AppArgs.getInstance(this).getStepGoal()));
        stepGoalItemView.setOnItemClick(() -> new TargetSetPopupWindow(this, TargetSetPopupWindow.Type.Step,
                q -> StepHomePage.applyStepGoal(this, q, () -> stepGoalItemView.setValue(String.valueOf(q))))
                .showAtLocation(stepGoalItemView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0));
    }
}
