/*
 * An alert naming the connected device, whose Disconnect and Cancel buttons report the choice to a
 * listener the caller assigns.
 */
package com.gardelia.to.smart.tv.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DisconnectDialog extends AlertDialog {
    /**
     * Assigned after construction and before show, since both buttons call it directly.
     */
    public OnDisconnectListener listener;

    public DisconnectDialog(Context context, String name) {
        super(context);
        setMessage("Connected to " + name);
        setButton(BUTTON_POSITIVE, "Disconnect", (dialog, which) -> listener.disconnect());
        setButton(BUTTON_NEGATIVE, "Cancel", (dialog, which) -> listener.cancel());
    }

    public interface OnDisconnectListener {
        void disconnect();

        void cancel();
    }
}
