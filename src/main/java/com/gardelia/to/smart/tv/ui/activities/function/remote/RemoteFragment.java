/*
 * Remote control for the connected TV. onResume shows the panel of the device's brand, falling
 * back to LG, takes the current Samsung session and selects the first tab. Key handlers then use
 * one sender per protocol: Fire TV through an ADB shell on port 5555, Roku through ECP keypress
 * POSTs on port 8060, Sony through an IRCC SOAP POST, LG through a webOS pointer socket, and
 * Samsung through the session. All network work goes to one static single-thread executor, so
 * presses reach the TV in order.
 */
package com.gardelia.to.smart.tv.ui.activities.function.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.connectsdk.TVConnectController;
import com.connectsdk.device.ConnectableDevice;
import com.gardelia.to.smart.tv.customview.CustomScrollView;
import com.gardelia.to.smart.tv.customview.ViewRemoteTv;
import com.gardelia.to.smart.tv.ui.activities.function.SearchTVActivity;
import com.jaku.core.KeypressKeyValues;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.cast.tv.remote.core.utils.DeviceChecks;
import app.cast.tv.remote.core.utils.remote.samsung.SessionFactory;
import butterknife.ButterKnife;
import dadb.AdbKeyPair;
import dadb.Dadb;
import tv.cast.screen.mirror.remote.R;

/** The remote control of the connected TV: the panel of its brand, its keys sent off the main thread. */
public class RemoteFragment extends Fragment {
    /** webOS pointer button names by the LG key codes that the binding sets. */
    private static final String[] LG_KEYS = {null, "POWER", "VOLUMEUP", "VOLUMEDOWN", null, null, null, null, null, null,
            "CHANNELUP", "CHANNELDOWN", "MUTE", "BACK", "HOME", "ENTER", "3D_MODE", "MENU", "LIST", "ASTERISK", "GUIDE"};
    /**
     * Shared by every instance and the static helpers; tasks run strictly one after another, so a
     * slow request delays every later press.
     */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    /**
     * Kept across fragment instances so LG pairing and the pointer socket are reused between
     * presses; only lgButton touches them, under the class lock.
     */
    private static Socket lgTv, lgPointer;

    public ConstraintLayout ctFireTV, ctLG, ctRoku, ctSamsung, ctSony;
    public CustomScrollView fmRemote_scrollView, scroll_lg;
    public ImageView imv_fireTVBack, imv_fireTVHome, imv_fireTVKeyBoard, imv_fireTVMenu, imv_fireTVNext, imv_fireTVPlay,
            imv_fireTVPre, imv_fireTVSearch, imv_rm1, imv_rm2, imv_rm3, imv_tab_lg;
    public LinearLayout llBack, llFwd, llHome, llKeyboard, llMute, llPlay, llPower, llRev, llVolumeDown, llVolumeUp,
            ll_input_samsung, ll_record, ll_remoteSonyAudio, ll_remoteSonyBlue, ll_remoteSonyBlueHelp, ll_remoteSonyCC,
            ll_remoteSonyChannelDown, ll_remoteSonyChannelUp, ll_remoteSonyGreen, ll_remoteSonyHome, ll_remoteSonyMenu,
            ll_remoteSonyMute, ll_remoteSonyNext, ll_remoteSonyOptions, ll_remoteSonyPre, ll_remoteSonyRed,
            ll_remoteSonyReturn, ll_remoteSonySource, ll_remoteSonyStop, ll_remoteSonyVolumeDown, ll_remoteSonyVolumeUp,
            ll_remoteSonyYellow, ll_remote_ch_down_ss, ll_remote_ch_up_ss, ll_remote_channel_ss, ll_remote_home_ss,
            ll_remote_info_ss, ll_remote_mute_ss, ll_remote_number_ss, ll_remote_program_ss, ll_remote_return,
            ll_remote_setting_ss, ll_remote_vol_dow_ss, ll_remote_vol_up_ss, ll_rm1, ll_rm2, ll_rm3, ll_voice,
            rlt_remote_3d_model, rlt_remote_ch_down, rlt_remote_ch_up, rlt_remote_channel_list, rlt_remote_enter,
            rlt_remote_home, rlt_remote_keyboard, rlt_remote_number, rlt_remote_program_list, rlt_remote_volume_down,
            rlt_remote_volume_mute, rlt_remote_volume_up;
    public ViewGroup main_ads_native;
    public RelativeLayout rl_fragmentRemoteHeader;
    public ViewRemoteTv view_remote_fire_tv, view_remote_lg, view_remote_roku, view_remote_sony, view_remote_ss;

    /**
     * Refreshed from SessionFactory on every onResume, so a session opened after that is not seen
     * until the next resume; null when no session is open.
     */
    public SessionFactory.Session samsungRemote;
    /**
     * Index into LG_KEYS, to be set before sendLgKey is called; 12, for example, selects MUTE.
     */
    public int lgKeyCode;
    public boolean sonyPlaying;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remote, container, false);
        // Binds the fields to the inflated view before it is returned, ready for onResume.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ConnectableDevice device = TVConnectController.getInstance().getConnectableDevice();
        // Brands are tested in this order, so a device matching two names takes the first; a null
        // device or unknown brand falls through to the LG panel.
        View shown = DeviceChecks.isFireTv(device) ? ctFireTV : DeviceChecks.isSamsung(device) ? ctSamsung
                : DeviceChecks.isSony(device) ? ctSony : DeviceChecks.isRoku(device) ? ctRoku : ctLG;
        // Every panel is set each time, so switching TVs between resumes hides the old brand's
        // panel.
        for (View panel : new View[] {ctFireTV, ctSamsung, ctSony, ctRoku, ctLG}) {
            panel.setVisibility(panel == shown ? View.VISIBLE : View.GONE);
        }
        samsungRemote = SessionFactory.getInstance(getContext()).session;
        // Every resume starts on the first tab.
        selectRemote(1);
    }

    public void onKeyPressed() {
        getView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    public void showConnectDevice() {
        SearchTVActivity.start(getContext());
    }

    public void selectRemote(int tab) {
        // Tabs 1 to 3 select exactly one; any other number clears all three.
        ll_rm1.setSelected(tab == 1);
        ll_rm2.setSelected(tab == 2);
        ll_rm3.setSelected(tab == 3);
    }

    public void sendFireTvCommand(String command) {
        // The work is in a static helper so InputDialog can send shell commands without a
        // fragment.
        fireTvShell(requireContext(), command);
    }

    public void sendRokuKey(KeypressKeyValues key) {
        rokuKeypress(key.getValue());
    }

    public void sendSonyKey(String code) {
        // Read on the calling thread before queuing, and sent in the X-Auth-PSK header; the
        // default applies when no key has been saved.
        String psk = requireContext().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("sony_psk", "0000");
        // The code goes unchanged into the IRCCCode element of an X_SendIRCC envelope, posted to
        // /sony/IRCC with a SOAPACTION header naming the same action.
        inBackground(() -> post("http://" + tvAddress() + "/sony/IRCC",
                "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                        + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>"
                        + "<u:X_SendIRCC xmlns:u=\"urn:schemas-sony-com:service:IRCC:1\"><IRCCCode>" + code
                        + "</IRCCCode></u:X_SendIRCC></s:Body></s:Envelope>",
                "Content-Type", "text/xml; charset=UTF-8",
                "SOAPACTION", "\"urn:schemas-sony-com:service:IRCC:1#X_SendIRCC\"", "X-Auth-PSK", psk));
    }

    public void sendLgKey() {
        // The application context is captured so the queued task does not hold on to this
        // fragment's activity.
        Context context = requireContext().getApplicationContext();
        // Looked up now, so changing lgKeyCode later does not affect a press already queued.
        String button = LG_KEYS[lgKeyCode];
        inBackground(() -> lgButton(context, button));
    }

    /** Runs an ADB shell command on the connected Fire TV, with the app's own key pair. */
    public static void fireTvShell(Context context, String command) {
        File dir = context.getFilesDir();
        inBackground(() -> {
            File key = new File(dir, "adbkey"), publicKey = new File(dir, "adbkey.pub");
            // The pair is created only when the private key file is absent, so the TV sees the
            // same key on every connection.
            if (!key.exists()) AdbKeyPair.generate(key, publicKey);
            // Each command opens its own ADB connection, closed by try-with-resources once the
            // shell command returns.
            try (Dadb adb = Dadb.Companion.create(tvAddress(), 5555, AdbKeyPair.read(key, publicKey))) {
                adb.shell(command);
            }
        });
    }

    /** Presses a key of the connected Roku (ECP). */
    public static void rokuKeypress(String key) {
        // Empty-body POST to the keypress path; the key must already be URL-safe, as
        // KeyboardDialog's encoding makes it.
        inBackground(() -> post("http://" + tvAddress() + ":8060/keypress/" + key, ""));
    }

    private static String tvAddress() {
        // Called inside the queued tasks, so each press goes to whichever TV is connected when it
        // runs.
        return TVConnectController.getInstance().getConnectableDevice().getIpAddress();
    }

    /**
     * Synchronized on the class so the shared LG sockets are set up and used by one caller at a
     * time.
     */
    private static synchronized void lgButton(Context context, String button) throws Exception {
        String address = tvAddress();
        // Reconnects when there is no pointer socket, it has closed, or the connected TV's address
        // differs from its host; otherwise the open one is reused.
        if (lgPointer == null || !lgPointer.isOpen() || !address.equals(lgPointer.getURI().getHost())) {
            if (lgTv != null) lgTv.close();
            lgTv = Socket.open("ws://" + address + ":3000");
            SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
            // Sends the saved client key; without one the TV asks the user to accept the pairing,
            // and the registered reply waits for that.
            lgTv.send(new JSONObject().put("type", "register").put("id", "register").put("payload", new JSONObject()
                    .put("pairingType", "PROMPT").put("client-key", settings.getString("lg_client_key", null))).toString());
            // The registered reply carries the client key, stored so later registrations send it.
            String clientKey = lgTv.await("registered").getJSONObject("payload").getString("client-key");
            settings.edit().putString("lg_client_key", clientKey).apply();
            // Asks for the pointer-input socket; the response payload's socketPath is the
            // WebSocket URI opened next.
            lgTv.send("{\"type\":\"request\",\"id\":\"pointer\",\"uri\":\"ssap://com.webos.service.networkinput/getPointerInputSocket\"}");
            lgPointer = Socket.open(lgTv.await("response").getJSONObject("payload").getString("socketPath"));
        }
        // Plain-text frame of header lines ended by a blank line, for example
        // "type:button\nname:HOME\n\n".
        lgPointer.send("type:button\nname:" + button + "\n\n");
    }

    /**
     * Headers come as name, value pairs, so the varargs need an even length: post(url, body, "A",
     * "1") sets header A to 1.
     */
    static void post(String url, String body, String... headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        // Turns on a request body, which is written even when empty, as for Roku keypresses.
        connection.setDoOutput(true);
        for (int i = 0; i < headers.length; i += 2) connection.setRequestProperty(headers[i], headers[i + 1]);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code waits for the request to complete; the code and any response
        // body are ignored.
        connection.getResponseCode();
        connection.disconnect();
    }

    interface Send {
        /**
         * Like Runnable but allowed to throw, so the network helpers need no try blocks of their
         * own.
         */
        void run() throws Exception;
    }

    static void inBackground(Send send) {
        // Exceptions are printed and dropped, so a failed press never reaches the caller and the
        // sender thread keeps running.
        SENDER.execute(() -> {
            try {
                send.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /** A WebSocket whose text messages are read in turn. */
    static class Socket extends WebSocketClient {
        /**
         * Filled by onMessage on the WebSocket thread and drained by await on the caller's thread;
         * being unbounded, it keeps every reply until read.
         */
        final BlockingQueue<String> messages = new LinkedBlockingQueue<>();

        Socket(URI uri) {
            super(uri);
        }

        static Socket open(String uri) throws Exception {
            Socket socket = new Socket(URI.create(uri));
            // connectBlocking waits up to 10 s for the handshake; false means the socket did not
            // open.
            if (!socket.connectBlocking(10, TimeUnit.SECONDS)) throw new IllegalStateException("No answer from " + uri);
            return socket;
        }

        /** The next message of this type; the user may take a while to accept the pairing prompt. */
        JSONObject await(String type) throws Exception {
            while (true) {
                // Each message gets up to 60 s, and the wait starts again after every skipped
                // message.
                String text = messages.poll(60, TimeUnit.SECONDS);
                if (text == null) throw new IllegalStateException("The TV did not answer");
                JSONObject message = new JSONObject(text);
                // An error message ends the wait at once with the TV's error text.
                if (message.optString("type").equals("error")) throw new IllegalStateException(message.optString("error"));
                // Messages of another type, or without a payload, are discarded until a matching
                // one arrives.
                if (message.optString("type").equals(type) && message.has("payload")) return message;
            }
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            // Queued so replies that arrive before await is called are still seen.
            messages.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception e) {
            e.printStackTrace();
        }
    }
}
