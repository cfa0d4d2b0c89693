// Stand-in for promptlibrary's PromptDialog, showing each prompt as an AlertDialog.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * One prompt at a time: a new prompt dismisses the one showing.
 */
public class PromptDialog {

    private final Activity activity;
    private AlertDialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showInfo(String text) {
        show(new AlertDialog.Builder(activity).setMessage(text));
    }

    public void showLoading(String text) {
        show(new AlertDialog.Builder(activity).setMessage(text));
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The first button becomes the positive button, the second the negative and the third the
     * neutral one; each calls its listener and closes the dialog.
     */
    public void showWarnAlert(String text, PromptButton... buttons) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(text).setCancelable(false);
        for (int i = 0; i < buttons.length && i < 3; i++) {
            final PromptButton button = buttons[i];
            DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    button.listener.onClick(button);
                }
            };
            if (i == 0) {
                builder.setPositiveButton(button.text, onClick);
            } else if (i == 1) {
                builder.setNegativeButton(button.text, onClick);
            } else {
                builder.setNeutralButton(button.text, onClick);
            }
        }
        show(builder);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void show(AlertDialog.Builder builder) {
        dismiss();
        dialog = builder.create();
        dialog.show();
    }
}
