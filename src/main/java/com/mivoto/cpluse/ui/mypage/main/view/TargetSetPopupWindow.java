/*
 * Builds a goal picker popup: the constructor inflates the value dialog, fills the NumberPicker
 * with fifty labels, preselects the index nearest the goal read from AppArgs, and wires OK and
 * Cancel. The picker works on indexes 0 to COUNT - 1, while the labels and the reported goal are
 * STEP times (index + 1), so these conversions must change together.
 */
package com.mivoto.cpluse.ui.mypage.main.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.utils.AppArgs;

/**
 * Bottom sheet setting a daily goal. For Type.Step: 1,000 to 50,000 steps in steps of 1,000,
 * starting at the goal saved now; OK hands the goal to the listener.
 */
public class TargetSetPopupWindow extends PopupWindow {
    public enum Type {
        Step
    }

    public interface OnTargetSetListener {
        void onTargetSet(int value);
    }

    static final int STEP = 1000, COUNT = 50;

    public TargetSetPopupWindow(Activity activity, Type type, OnTargetSetListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.widget_dialog_value, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        ((TextView) content.findViewById(R.id.txtTitle)).setText(R.string.widget_step_target);
        String[] values = new String[COUNT];
        for (int i = 0; i < COUNT; i++) values[i] = String.valueOf(STEP * (i + 1));
        NumberPicker npValue = (NumberPicker) content.findViewById(R.id.npValue);
        npValue.setDisplayedValues(values);
        npValue.setMinValue(0);
        npValue.setMaxValue(COUNT - 1);
        int goal = AppArgs.getInstance(activity).getStepGoal();
        // Goal to index: round to whole thousands, subtract one, then clamp. For example, 7,400
        // gives 7 and index 6 (7000), 0 gives -1, clamped to index 0 (1000), and 80,000 gives 79,
        // clamped to 49 (50000).
        npValue.setValue(Math.max(0, Math.min(COUNT - 1, Math.round(goal / (float) STEP) - 1)));
        content.findViewById(R.id.btnOk).setOnClickListener(v -> {
            dismiss();
            listener.onTargetSet(STEP * (npValue.getValue() + 1));
        });
        content.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        // A transparent background together with setOutsideTouchable lets a touch outside close
        // the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }
}
