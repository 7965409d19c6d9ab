// Replacement for Connect SDK's ConnectableDevice (the SDK is not served): a TV found on the network.
package com.connectsdk.device;

public class ConnectableDevice {
    private final String friendlyName;
    private final String ipAddress;
    private final String manufacturer;

    /**
     * Connect SDK's constructor takes the address first, not the name.
     */
    public ConnectableDevice(String friendlyName, String ipAddress, String manufacturer) {
        this.friendlyName = friendlyName;
        this.ipAddress = ipAddress;
        this.manufacturer = manufacturer;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getManufacturer() {
        return manufacturer;
    }
}
