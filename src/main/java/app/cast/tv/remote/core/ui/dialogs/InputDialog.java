/*
 * Alert dialog with one text field whose Send button turns the text into an "input text" shell
 * command and hands it to RemoteFragment.fireTvShell.
 */
package app.cast.tv.remote.core.ui.dialogs;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.gardelia.to.smart.tv.ui.activities.function.remote.RemoteFragment;

/** Types its text on the connected Fire TV. */
public class InputDialog extends AlertDialog {
    public final EditText input;

    public InputDialog(Activity activity) {
        super(activity);
        input = new EditText(activity);
        setTitle("Type on the TV");
        setView(input);
        // Each single quote becomes '\'' (close, escaped quote, reopen) and each space becomes %s,
        // then the whole is single-quoted: it's on becomes 'it'\''s%son'.
        setButton(BUTTON_POSITIVE, "Send", (dialog, which) -> RemoteFragment.fireTvShell(activity,
                "input text '" + input.getText().toString().replace("'", "'\\''").replace(" ", "%s") + "'"));
        setButton(BUTTON_NEGATIVE, "Cancel", (dialog, which) -> dismiss());
    }
}
