// Stand-in for the pickerview library's OptionsPickerView: a dialog with one NumberPicker per column.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    /** options2 holds one list per entry of options1; the second column shows the one picked first. */
    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void show() {
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker first = column(layout);
        fill(first, options1);
        final NumberPicker second = options2 == null ? null : column(layout);
        if (second != null) {
            fill(second, options2.get(first.getValue()));
            first.setOnValueChangedListener((p, oldVal, newVal) -> fill(second, options2.get(newVal)));
        }
        // Shown as an AlertDialog of NumberPickers that always reports 0 as the third index,
        // whereas the library draws its own wheel views and can take a third options list in
        // setPicker.
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("确定", (dialog, which) -> listener.onOptionsSelect(first.getValue(),
                        second == null ? 0 : second.getValue(), 0, layout))
                .setNegativeButton("取消", null)
                .show();
    }

    private NumberPicker column(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(context);
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void fill(NumberPicker picker, List<?> items) {
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
    }
}
