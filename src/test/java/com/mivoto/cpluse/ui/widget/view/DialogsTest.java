/*
 * Checks that the time dialogs hand their values back through their callbacks, that the long-press
 * button finishes only after a full HOLD_MS, and that the switch row reports taps. Every callback
 * appends to got, so one toString per test checks both the values and their order. JUnit makes a
 * new instance for each test, so got starts empty and each test has its own activity.
 */
package com.mivoto.cpluse.ui.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;

import com.mivoto.cpluse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Dialogs hand back what was set; a workout ends only after the full hold. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> got = new ArrayList<>();

    /**
     * Shows the dialog, presses OK and expects the dialog to be dismissed by that press.
     */
    private void ok(Dialog dialog) {
        dialog.show();
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void timeDialogsReturnTheTimeSet() {
        // 7 * 60 + 5 = 425 minutes, expected back as "07:05", with hour and minute each
        // zero-padded to two digits.
        ok(new TimeSetDialog(activity, 7 * 60 + 5, "start", new TimeSetDialog.OnSelectItemValue() {
            public void onOk(String hour, String min) { got.add(hour + ":" + min); }
            public void onCancel() { got.add("cancel"); }
        }));
        TimeGapSetDialog.OnSelectItemValue value = new TimeGapSetDialog.OnSelectItemValue() {
            public void onOk(String v) { got.add(v); }
            public void onCancel() { got.add("cancel"); }
        };
        ok(new TimeGapSetDialog(activity, 60, "gap", value));
        // The interval dialog is expected to return 60 when built with 62, and 240 when built with
        // 1000.
        ok(new TimeIntervalSetDialog(activity, 62, "interval", value));
        ok(new TimeIntervalSetDialog(activity, 1000, "interval", value));
        // The cancel path adds only "cancel" and calls onOk no more.
        TimeGapSetDialog cancelled = new TimeGapSetDialog(activity, 5, "gap", value);
        cancelled.show();
        cancelled.findViewById(R.id.btnCancel).performClick();
        assertEquals("[07:05, 60, 60, 240, cancel]", got.toString());
    }

    @Test
    public void longPressFinishesOnlyAfterTheFullHold() {
        LongPressToFinishButton button = new LongPressToFinishButton(activity);
        button.setOnFinishListener(() -> got.add("finish"));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Holds for half the time and releases, then idles a full HOLD_MS more. This proves that
        // no timer left from the press finishes the workout after the release.
        ShadowLooper.idleMainLooper(LongPressToFinishButton.HOLD_MS / 2, TimeUnit.MILLISECONDS);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper(LongPressToFinishButton.HOLD_MS, TimeUnit.MILLISECONDS);
        assertEquals(0, got.size());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The extra 100 ms makes sure the hold time has fully passed before the check.
        ShadowLooper.idleMainLooper(LongPressToFinishButton.HOLD_MS + 100, TimeUnit.MILLISECONDS);
        assertEquals("[finish]", got.toString());
    }

    @Test
    public void switchRowReportsTapsButNotSetChecked() {
        activity.setTheme(R.style.AppTheme);
        LineSwitchItemView row = new LineSwitchItemView(activity);
        row.setOnCheckItemClick(b -> got.add("" + b));
        // setChecked is expected to report nothing. The tap then flips the switch to false and
        // reports that once.
        row.setChecked(true);
        row.findViewById(R.id.switchItem).performClick();
        assertEquals("[false]", got.toString());
    }
}
