/*
 * DialogFragment that builds an alert dialog with one text field; Send walks the text and queues
 * one Roku keypress per character through RemoteFragment.rokuKeypress, whose single sender thread
 * keeps them in typing order.
 */
package app.cast.tv.remote.core.ui.dialogs;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.gardelia.to.smart.tv.ui.activities.function.remote.RemoteFragment;

/** Types its text on the connected Roku, one character at a time. */
public class KeyboardDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText input = new EditText(requireContext());
        // With an id, the field's text is saved and restored with the dialog's view state when it
        // is recreated.
        input.setId(android.R.id.input);
        return new AlertDialog.Builder(requireContext()).setTitle("Type on the TV").setView(input)
                .setPositiveButton("Send", (dialog, which) -> {
                    for (char c : input.getText().toString().toCharArray()) {
                        // Each character is URL-encoded after the Lit_ prefix, so "a b" sends
                        // Lit_a, Lit_%20 and Lit_b.
                        RemoteFragment.rokuKeypress("Lit_" + Uri.encode(String.valueOf(c)));
                    }
                })
                .setNegativeButton("Cancel", null).create();
    }
}
