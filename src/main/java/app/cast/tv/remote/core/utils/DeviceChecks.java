/*
 * Static brand tests on a discovered device's manufacturer string; connect uses them to decide
 * whether to open a Samsung session, and the remote screen to pick a panel.
 */
package app.cast.tv.remote.core.utils;

import com.connectsdk.device.ConnectableDevice;

/** Tells a TV's brand by its manufacturer; a TV of none of these is treated as an LG. */
public final class DeviceChecks {
    public static boolean isFireTv(ConnectableDevice device) {
        return madeBy(device, "amazon");
    }

    public static boolean isSamsung(ConnectableDevice device) {
        return madeBy(device, "samsung");
    }

    public static boolean isSony(ConnectableDevice device) {
        return madeBy(device, "sony");
    }

    public static boolean isRoku(ConnectableDevice device) {
        return madeBy(device, "roku");
    }

    private static boolean madeBy(ConnectableDevice device, String brand) {
        // Case-insensitive substring match, so "Samsung Electronics" counts as samsung; a null
        // device or manufacturer gives false, and an empty manufacturer matches no brand.
        return device != null && device.getManufacturer() != null
                && device.getManufacturer().toLowerCase().contains(brand);
    }
}
