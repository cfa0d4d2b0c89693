// Stand-in for NiceSpinner: a text view that picks one of its items from a dialog list.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the chosen item's text (the first one after attachDataSource); a click lists all items,
 * and choosing one shows it and reports its position to the OnItemSelectedListener.
 */
public class NiceSpinner extends AppCompatTextView {

    private List<?> items = new ArrayList<>();
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showItems();
            }
        });
    }

    public <T> void attachDataSource(List<T> list) {
        items = list;
        setText(list.isEmpty() ? "" : String.valueOf(list.get(0)));
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public AdapterView.OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    private void showItems() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // Items are listed in an AlertDialog rather than in the library's dropdown popup below the
        // view.
        new AlertDialog.Builder(getContext())
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setText(String.valueOf(items.get(which)));
                        if (onItemSelectedListener != null) {
                            // The parent argument is always null and the view is the spinner
                            // itself, unlike the library, which passes its list's parent and row
                            // view.
                            onItemSelectedListener.onItemSelected(null, NiceSpinner.this, which, which);
                        }
                    }
                })
                .show();
    }
}
