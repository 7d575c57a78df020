/*
 * Sets up an hour picker and a minute picker through one helper that bounds and formats them. When
 * OK is pressed, it returns the two values as text.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mivoto.cpluse.R;

import java.util.Locale;

/**
 * Picks a time of day, starting at the given minute of the day. OK hands over the hour and the
 * minute as two-digit strings ("07", "05").
 */
public class TimeSetDialog extends Dialog {
    public interface OnSelectItemValue {
        void onOk(String hour, String min);

        void onCancel();
    }

    public TimeSetDialog(Context context, int minutesOfDay, String title, OnSelectItemValue onSelectItemValue) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_dialog_time);
        ((TextView) findViewById(R.id.txtTitle)).setText(title);
        // The hour wraps past midnight: 1500 minutes gives 25 % 24 = 1, shown as 01.
        NumberPicker npHour = picker(R.id.npHour, 23, minutesOfDay / 60 % 24);
        // 445 minutes gives 445 % 60 = 25 minutes, together with hour 7.
        NumberPicker npMin = picker(R.id.npMin, 59, minutesOfDay % 60);
        findViewById(R.id.btnOk).setOnClickListener(v -> {
            dismiss();
            // The listener gets strings, not numbers, made by the same formatter as the wheels, so
            // the text sent matches the text shown.
            onSelectItemValue.onOk(twoDigits(npHour.getValue()), twoDigits(npMin.getValue()));
        });
        findViewById(R.id.btnCancel).setOnClickListener(v -> {
            dismiss();
            onSelectItemValue.onCancel();
        });
    }

    private NumberPicker picker(int id, int max, int value) {
        NumberPicker picker = (NumberPicker) findViewById(id);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        // The formatter pads the wheel labels, so 5 shows as 05.
        picker.setFormatter(TimeSetDialog::twoDigits);
        picker.setValue(value);
        return picker;
    }

    private static String twoDigits(int value) {
        // Locale.US keeps ASCII digits whatever the device language.
        return String.format(Locale.US, "%02d", value);
    }
}
