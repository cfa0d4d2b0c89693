// Stand-in for the pickerview library's TimePickerView: a dialog with one NumberPicker per shown field.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    /** Shows the pickers in field order; fields not shown keep the value given to setDate. */
    public void show() {
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) continue;
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(MIN[i]);
            picker.setMaxValue(MAX[i]);
            picker.setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            pickers[i] = picker;
        }
        if (pickers[2] != null) {
            // The day column ends on the last day of the picked month.
            NumberPicker.OnValueChangeListener fitDays = (p, oldVal, newVal) ->
                    pickers[2].setMaxValue(picked(pickers, false).getActualMaximum(Calendar.DAY_OF_MONTH));
            if (pickers[0] != null) pickers[0].setOnValueChangedListener(fitDays);
            if (pickers[1] != null) pickers[1].setOnValueChangedListener(fitDays);
            fitDays.onValueChange(pickers[2], 0, 0);
        }
        // Shown as an AlertDialog of plain NumberPickers with no unit labels, whereas the library
        // draws its own wheel views and labels the year, month and day columns by default.
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("确定", (dialog, which) -> listener.onTimeSelect(picked(pickers, true).getTime(), layout))
                .setNegativeButton("取消", null)
                .show();
    }

    private Calendar picked(NumberPicker[] pickers, boolean withDay) {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] == null || i == 2) continue;
            c.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
        }
        int day = pickers[2] != null ? pickers[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        if (withDay) c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }
}
