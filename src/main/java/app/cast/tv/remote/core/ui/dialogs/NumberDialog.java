/*
 * Alert dialog showing a three-column grid of digit buttons, each click passing its digit to the
 * listener's onNumber; Close only dismisses.
 */
package app.cast.tv.remote.core.ui.dialogs;

import android.content.Context;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.appcompat.app.AlertDialog;

import app.cast.tv.remote.core.ui.activities.function.remote.NumberDialogListener;

/** The number pad: each digit goes to the listener. */
public class NumberDialog extends AlertDialog {
    public NumberDialog(Context context, NumberDialogListener listener) {
        super(context);
        GridLayout pad = new GridLayout(context);
        pad.setColumnCount(3);
        // The order 1 to 9 then 0 fills three rows of three and leaves 0 alone at the start of a
        // fourth row.
        for (int digit : new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 0}) {
            Button button = new Button(context);
            button.setText(String.valueOf(digit));
            // Each loop pass has its own digit variable, so every lambda keeps the digit of its
            // own button.
            button.setOnClickListener(v -> listener.onNumber(digit));
            pad.addView(button);
        }
        setView(pad);
        setButton(BUTTON_NEGATIVE, "Close", (dialog, which) -> dismiss());
    }
}
