/*
 * Process-wide holder of at most one Samsung remote-control WebSocket. open replaces any earlier
 * session with a new one on port 8001 of the given address, and sendKey then writes click messages
 * to it while onOpen and onClose keep its connected flag. TVConnectController opens it for Samsung
 * TVs and closes it on every disconnect.
 */
package app.cast.tv.remote.core.utils.remote.samsung;

import android.content.Context;
import android.util.Base64;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.charset.StandardCharsets;

/** Holds the remote-control session of the connected Samsung TV. */
public class SessionFactory {
    private static final SessionFactory INSTANCE = new SessionFactory();

    public Session session;

    /**
     * The context is not used; every caller gets the same instance.
     */
    public static SessionFactory getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Synchronized with close, so closing the old session and storing and connecting the new one
     * happen as one step.
     */
    public synchronized void open(String ipAddress) {
        close();
        // The client name travels Base64-encoded in the name query parameter.
        String name = Base64.encodeToString("Cast to TV".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        session = new Session(URI.create("ws://" + ipAddress + ":8001/api/v2/channels/samsung.remote.control?name=" + name));
        // connect returns at once and the handshake completes on the client's own thread, so
        // connected stays false until onOpen runs.
        session.connect();
    }

    public synchronized void close() {
        if (session != null) session.close();
        // The field is cleared even if it was already null, so close may be called any number of
        // times.
        session = null;
    }

    /** The TV's remote-control WebSocket channel. */
    public static class Session extends WebSocketClient {
        /**
         * Volatile because the WebSocket thread writes it and other threads read it.
         */
        public volatile boolean connected;

        Session(URI uri) {
            super(uri);
        }

        public void sendKey(String key) {
            // Every key goes out as a Click command of type SendRemoteKey, for example DataOfCmd
            // "KEY_VOLUP".
            send("{\"method\":\"ms.remote.control\",\"params\":{\"Cmd\":\"Click\",\"DataOfCmd\":\"" + key
                    + "\",\"Option\":\"false\",\"TypeOfRemote\":\"SendRemoteKey\"}}");
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            connected = true;
        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            connected = false;
        }

        @Override
        public void onError(Exception e) {
            e.printStackTrace();
        }
    }
}
