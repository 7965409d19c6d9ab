/*
 * Confirms leaving the app: Exit closes every activity of the task, and Cancel only closes the
 * dialog.
 */
package com.gardelia.to.smart.tv.ui.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class ExitDialog extends AlertDialog {
    public OnExitListener listener;

    public ExitDialog(Context context) {
        super(context);
        setMessage("Do you want to exit?");
        // The cast requires an Activity as the dialog's context; finishAffinity finishes it and
        // the activities below it in the same task.
        setButton(BUTTON_POSITIVE, "Exit", (dialog, which) -> ((Activity) context).finishAffinity());
        setButton(BUTTON_NEGATIVE, "Cancel", (dialog, which) -> dismiss());
    }

    public interface OnExitListener {
    }
}
