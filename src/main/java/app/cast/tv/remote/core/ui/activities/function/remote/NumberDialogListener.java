/*
 * Turns a number-pad digit into a Samsung key press: the fragment gives haptic feedback first,
 * then its Samsung session sends a key name built from the digit.
 */
package app.cast.tv.remote.core.ui.activities.function.remote;

import com.gardelia.to.smart.tv.ui.activities.function.remote.RemoteFragment;

/** Sends the digits of the number pad to the remote's Samsung session. */
public class NumberDialogListener {
    private final RemoteFragment fragment;

    public NumberDialogListener(RemoteFragment fragment) {
        this.fragment = fragment;
    }

    public void onNumber(int digit) {
        fragment.onKeyPressed();
        // Digit 7 becomes "KEY_7"; samsungRemote is whatever session the fragment took from
        // SessionFactory in its last onResume.
        fragment.samsungRemote.sendKey("KEY_" + digit);
    }
}
