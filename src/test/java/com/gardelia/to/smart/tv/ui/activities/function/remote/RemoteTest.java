/*
 * Robolectric tests for the remote screen across TV brands. open starts a StandInTv for a brand on
 * a fixed local port, connects the shared controller to a device given by name, address and maker,
 * and builds RemoteActivity. click taps buttons and drains the main looper, and expect waits for
 * the StandInTv to record what it received. Each test compares the exact commands a tap sequence
 * produced, so each brand's protocol is checked end to end over loopback.
 */
package com.gardelia.to.smart.tv.ui.activities.function.remote;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.connectsdk.TVConnectController;
import com.connectsdk.device.ConnectableDevice;
import com.gardelia.to.smart.tv.ui.activities.function.SearchTVActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.cast.tv.remote.core.ui.dialogs.InputDialog;
import app.cast.tv.remote.core.ui.dialogs.KeyboardDialog;
import app.cast.tv.remote.core.utils.remote.samsung.SessionFactory;
import standin.StandInTv;
import tv.cast.screen.mirror.remote.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
    /**
     * Null in tests that pass no brand; closing it in teardown frees port 19101 for the next test.
     */
    private StandInTv tv;
    private RemoteActivity remote;

    @After
    public void switchOff() throws Exception {
        TVConnectController.getInstance().disconnect();
        if (tv != null) tv.close();
    }

    /**
     * Any argument may be null: a null brand starts no StandInTv and a null name leaves the
     * controller unconnected, which is how the unconnected paths are tested.
     */
    private void open(String brand, String name, String maker) throws Exception {
        if (brand != null) tv = new StandInTv(brand, 19101);
        if (name != null) TVConnectController.getInstance().connect(RuntimeEnvironment.getApplication(), new ConnectableDevice(name, "127.0.0.1", maker));
        // Only for Samsung, this polls the session's connected flag up to 50 times at 100 ms, five
        // seconds in all, because the session connects asynchronously and the first key could
        // otherwise find it down.
        for (int i = 0; i < 50 && "samsung".equals(brand) && !SessionFactory.getInstance(null).session.connected; i++) Thread.sleep(100);
        // Built after connecting, so the activity shows the connected brand's layout from the
        // start.
        remote = Robolectric.buildActivity(RemoteActivity.class).setup().get();
    }

    private void click(int... ids) {
        for (int id : ids) {
            remote.findViewById(id).performClick();
            // Idling after each click lets posted work, such as showing a dialog, finish before
            // the next tap.
            shadowOf(getMainLooper()).idle();
        }
    }

    private void expect(String... keys) throws InterruptedException {
        // Polls up to 100 times at 100 ms, ten seconds in all, until at least as many commands
        // have arrived as expected. The whole list is then compared, so extra or reordered
        // commands also fail.
        for (int i = 0; i < 100 && tv.received.size() < keys.length; i++) Thread.sleep(100);
        assertEquals(Arrays.asList(keys), tv.received);
    }

    /**
     * Sets the text and presses the positive button, the confirm path shared by InputDialog and
     * the KeyboardDialog fragment's dialog.
     */
    private void type(Dialog dialog, EditText input, String text) {
        input.setText(text);
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void fireTvKeysSearchAndKeyboardRunOverAdb() throws Exception {
        open("firetv", "Fire TV stand-in TV", "Amazon");
        click(R.id.imv_fireTVHome, R.id.imv_fireTVBack, R.id.llBack, R.id.llPower, R.id.imv_fireTVSearch);
        InputDialog input = (InputDialog) ShadowDialog.getLatestDialog();
        type(input, input.input, "hi there");
        // adb's input text form carries the space as %s inside single quotes, and back appears
        // twice because both back buttons send keyevent 4.
        expect("input keyevent 3", "input keyevent 4", "input keyevent 4", "input keyevent 84", "input text 'hi%sthere'");
    }

    @Test
    public void rokuKeysAndKeyboardUseEcp() throws Exception {
        open("roku", "Roku stand-in TV", "Roku");
        assertTrue(remote.findViewById(R.id.ctRoku).isShown());
        click(R.id.llHome, R.id.llRev, R.id.llPlay, R.id.llFwd, R.id.llReplay, R.id.llVolumeUp, R.id.llVolumeDown,
                R.id.llMute, R.id.llBack, R.id.llPower, R.id.llKeyboard);
        DialogFragment keyboard = (DialogFragment) remote.getSupportFragmentManager().findFragmentByTag(KeyboardDialog.class.getName());
        type(keyboard.getDialog(), keyboard.getDialog().findViewById(android.R.id.input), "a b");
        // Each typed character becomes its own Lit_ key, URL-encoded, so the space in "a b" is
        // sent as Lit_%20.
        expect("Home", "Rev", "Play", "Fwd", "InstantReplay", "VolumeUp", "VolumeDown", "VolumeMute", "Back", "Lit_a", "Lit_%20", "Lit_b");
    }

    @Test
    public void sonyKeysCarryThePreSharedKeyAndPlayPauseToggles() throws Exception {
        // Stored before open so the remote can read it when sending, and each expected command
        // ends in "psk 1234".
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("sony_psk", "1234").commit();
        open("sony", "Sony stand-in TV", "Sony Corporation");
        click(R.id.ll_remoteSonyVolumeUp, R.id.ll_remoteSonyPlayPause, R.id.ll_remoteSonyPlayPause, R.id.llBack, R.id.llPower);
        // The two PlayPause taps must produce different codes, which is how the toggle is checked.
        expect("AAAAAQAAAAEAAAASAw== psk 1234", "AAAAAgAAAJcAAAAaAw== psk 1234", "AAAAAgAAAJcAAAAZAw== psk 1234",
                "AAAAAgAAAJcAAAAjAw== psk 1234", "AAAAAQAAAAEAAAAVAw== psk 1234");
    }

    @Test
    public void lgKeysGoThroughThePointerSocket() throws Exception {
        open("lg", "LG stand-in TV", "LG Electronics");
        click(R.id.rlt_remote_volume_up, R.id.rlt_remote_ch_down, R.id.rlt_remote_enter, R.id.llBack, R.id.llPower);
        expect("VOLUMEUP", "CHANNELDOWN", "ENTER", "BACK", "POWER");
    }

    @Test
    public void samsungKeysAndNumberPadUseTheSession() throws Exception {
        open("samsung", "Samsung stand-in TV", "Samsung");
        click(R.id.ll_remote_vol_up_ss, R.id.ll_remote_home_ss, R.id.llBack, R.id.llPower, R.id.ll_remote_number_ss);
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0)).getChildAt(4).performClick();
        expect("KEY_VOLUP", "KEY_HOME", "KEY_RETURN", "KEY_POWER", "KEY_5");
    }

    @Test
    public void samsungKeyWithoutASessionPromptsToConnect() throws Exception {
        // A Samsung device is connected but no StandInTv is started, so the session never comes
        // up, the polling in open is skipped, and the key sends the user to search instead.
        open(null, "Samsung stand-in TV", "Samsung");
        click(R.id.ll_remote_vol_up_ss);
        assertEquals(SearchTVActivity.class.getName(), shadowOf(remote).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void voiceIsComingSoonAndTabsTwoAndThreeNeedATv() throws Exception {
        open(null, null, null);
        click(R.id.ll_voice);
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        // With nothing connected, tab three opens the search screen.
        click(R.id.ll_rm3);
        assertEquals(SearchTVActivity.class.getName(), shadowOf(remote).getNextStartedActivity().getComponent().getClassName());
        // Connecting through the controller without a StandInTv is enough for tab two to open,
        // since only the selection state is checked.
        TVConnectController.getInstance().connect(remote, new ConnectableDevice("Roku", "127.0.0.1", "Roku"));
        click(R.id.ll_rm2);
        assertTrue(remote.findViewById(R.id.ll_rm2).isSelected());
        assertFalse(remote.findViewById(R.id.ll_rm1).isSelected());
    }
}
