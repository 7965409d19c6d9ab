/*
 * Singleton shared by the search screen, the discovery job and the remote: it keeps the last
 * search result and the chosen device. setDevices is called from the job's worker thread and moves
 * the update to the main thread. connect first tears down any earlier connection and opens a
 * WebSocket session only for Samsung TVs; other brands are reached on each key press by
 * RemoteFragment.
 */
package com.connectsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.connectsdk.device.ConnectableDevice;

import java.util.ArrayList;
import java.util.List;

import app.cast.tv.remote.core.utils.DeviceChecks;
import app.cast.tv.remote.core.utils.remote.samsung.SessionFactory;

/** The TVs found on the network and the one the app is connected to. */
public class TVConnectController {
    private static final TVConnectController INSTANCE = new TVConnectController();

    public boolean isConnectWeb;
    /**
     * setDevices changes it only on the main thread, so UI code on that thread may read it
     * directly.
     */
    public final List<ConnectableDevice> devices = new ArrayList<>();
    /** Runs on the main thread whenever a search has finished. */
    public Runnable devicesListener;
    private ConnectableDevice connectedDevice;

    public static TVConnectController getInstance() {
        return INSTANCE;
    }

    public void setDevices(List<ConnectableDevice> found) {
        // Posting keeps the clear, the refill and the listener call together on the main thread,
        // so the list is never seen half-filled there.
        new Handler(Looper.getMainLooper()).post(() -> {
            devices.clear();
            devices.addAll(found);
            if (devicesListener != null) devicesListener.run();
        });
    }

    public void connect(Context context, ConnectableDevice device) {
        // Runs first so a Samsung session left from an earlier TV is closed before the new device
        // is stored.
        disconnect();
        connectedDevice = device;
        if (DeviceChecks.isSamsung(device)) SessionFactory.getInstance(context).open(device.getIpAddress());
    }

    public void disconnect() {
        // getInstance ignores its context, so null is acceptable here.
        SessionFactory.getInstance(null).close();
        connectedDevice = null;
    }

    public boolean isConnected() {
        return connectedDevice != null;
    }

    public String getDeviceName() {
        // An empty string, not null, when nothing is connected.
        return connectedDevice == null ? "" : connectedDevice.getFriendlyName();
    }

    public ConnectableDevice getConnectableDevice() {
        return connectedDevice;
    }
}
