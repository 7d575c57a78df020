/*
 * Builds a list of labels and shows them in a NumberPicker by index. On OK it returns the label at
 * the chosen index. Both buttons close the dialog before calling the listener.
 */
package com.mivoto.cpluse.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mivoto.cpluse.R;

/**
 * Picks a gap in minutes, 1 to 120 (sent to the watch as one byte), starting at the value nearest
 * the given one. OK hands over the minutes as a decimal string.
 */
public class TimeGapSetDialog extends Dialog {
    public interface OnSelectItemValue {
        void onOk(String value);

        void onCancel();
    }

    public TimeGapSetDialog(Context context, int value, String title, OnSelectItemValue onSelectItemValue) {
        this(context, value, title, onSelectItemValue, 1, 120);
    }

    /** Offers step, 2 * step, ... count * step. */
    public TimeGapSetDialog(Context context, int value, String title, OnSelectItemValue onSelectItemValue, int step, int count) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_dialog_value);
        ((TextView) findViewById(R.id.txtTitle)).setText(title);
        String[] values = new String[count];
        // Entry i holds step * (i + 1), so index 0 is step itself: step 5 with count 48 gives 5 to
        // 240.
        for (int i = 0; i < count; i++) values[i] = String.valueOf(step * (i + 1));
        NumberPicker npValue = (NumberPicker) findViewById(R.id.npValue);
        // The picker runs over the indices 0 to count - 1 and shows these strings in their place.
        npValue.setDisplayedValues(values);
        npValue.setMinValue(0);
        npValue.setMaxValue(count - 1);
        // The start value is rounded to the nearest step and clamped. Value 12 with step 5 gives
        // round(2.4) - 1 = 1, which shows 10. A value of 0 or less shows the first entry, and
        // anything past the end shows the last.
        npValue.setValue(Math.max(0, Math.min(count - 1, Math.round(value / (float) step) - 1)));
        findViewById(R.id.btnOk).setOnClickListener(v -> {
            dismiss();
            // The listener receives the label text itself, that is the minutes, not the picker
            // index.
            onSelectItemValue.onOk(values[npValue.getValue()]);
        });
        findViewById(R.id.btnCancel).setOnClickListener(v -> {
            dismiss();
            onSelectItemValue.onCancel();
        });
    }
}
