// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): a dialog with an hour and a
// minute wheel (NumberPicker) and an OK button that hands the picked time to the listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public enum Type { HOURS_MINS }

    public interface OnTimeSelectListener {
        void a(Date date, View v);
    }

    private final Builder b;
    private final NumberPicker hours, minutes;
    private final View content;

    private TimePickerView(Builder b) {
        this.b = b;
        LinearLayout row = new LinearLayout(b.context);
        row.setGravity(Gravity.CENTER);
        hours = wheel(row, 23, b.labels[3]);
        minutes = wheel(row, 59, b.labels[4]);
        hours.setValue(b.date.get(Calendar.HOUR_OF_DAY));
        minutes.setValue(b.date.get(Calendar.MINUTE));
        content = row;
    }

    private NumberPicker wheel(LinearLayout row, int max, String label) {
        NumberPicker p = new NumberPicker(b.context);
        p.setMinValue(0);
        p.setMaxValue(max);
        p.setWrapSelectorWheel(b.cyclic);
        row.addView(p);
        TextView t = new TextView(b.context);
        t.setText(label);
        t.setTextColor(b.textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.textSize);
        row.addView(t);
        return p;
    }

    /** Shows the picker. */
    public void f() {
        new AlertDialog.Builder(b.context).setView(content).setPositiveButton(android.R.string.ok, (d, w) -> {
            Calendar c = (Calendar) b.date.clone();
            c.set(Calendar.HOUR_OF_DAY, hours.getValue());
            c.set(Calendar.MINUTE, minutes.getValue());
            b.listener.a(c.getTime(), content);
        }).setNegativeButton(android.R.string.cancel, null).show();
    }

    public static class Builder {
        final Context context;
        final OnTimeSelectListener listener;
        String[] labels = {"", "", "", "", "", ""};
        int textColor = 0xFF000000, textSize = 18;
        Calendar date = Calendar.getInstance();
        boolean cyclic;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which wheels to show; hours and minutes are the only kind. */
        public Builder a(Type type) {
            // The type is ignored here, so only hour and minute wheels are ever built. In
            // Android-PickerView the type chooses which of the year, month, day, hour, minute and
            // second wheels appear.
            return this;
        }

        /** Labels after year, month, day, hours, minutes and seconds. */
        public Builder a(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Label text colour. */
        public Builder b(int color) {
            textColor = color;
            return this;
        }

        /** Label text size in sp. */
        public Builder a(int sp) {
            textSize = sp;
            return this;
        }

        /** The time shown first. */
        public Builder a(Calendar date) {
            this.date = date;
            return this;
        }

        /** Whether the wheels wrap around. */
        public Builder a(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public TimePickerView a() {
            return new TimePickerView(this);
        }
    }
}
