/*
 * Background job that finds TVs by SSDP: it sends one M-SEARCH for DIAL devices to the configured
 * address, collects replies until a read times out, fetches each distinct LOCATION's description
 * XML and builds a ConnectableDevice from its friendlyName, host and manufacturer. The finished
 * list, possibly empty, then replaces TVConnectController's devices on the main thread. Each
 * enqueued job runs one full search.
 */
package com.connectsdk;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.connectsdk.device.ConnectableDevice;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Searches the network for TVs with SSDP and hands what it finds to TVConnectController. */
public class DeviceConnectService extends JobIntentService {
    public static final String SEARCH_ADDRESS = "search_address";
    private static final Pattern LOCATION = Pattern.compile("(?im)^LOCATION:\\s*(\\S+)");

    public static void enqueueWork(Context context, Intent work) {
        // 1001 is this service's job id; JobIntentService requires the same id each time a given
        // service class is enqueued.
        enqueueWork(context, DeviceConnectService.class, 1001, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The setting is host:port, split into [host, port]; the default is the standard SSDP
        // multicast group and port.
        String[] address = getSharedPreferences("settings", MODE_PRIVATE)
                .getString(SEARCH_ADDRESS, "239.255.255.250:1900").split(":");
        List<ConnectableDevice> found = new ArrayList<>();
        // Holds every LOCATION seen, so a device answering more than once is described once.
        Set<String> locations = new HashSet<>();
        try (DatagramSocket socket = new DatagramSocket()) {
            // MX: 2 lets devices delay their answer up to two seconds, inside the three-second
            // read timeout set below.
            byte[] search = ("M-SEARCH * HTTP/1.1\r\nHOST: " + address[0] + ":" + address[1]
                    + "\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\nST: urn:dial-multiscreen-org:service:dial:1\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII);
            socket.send(new DatagramPacket(search, search.length, InetAddress.getByName(address[0]), Integer.parseInt(address[1])));
            // Each receive waits at most 3 s, so the search ends 3 s after the last reply.
            socket.setSoTimeout(3000);
            // One buffer is reused for every reply; each reply is decoded only up to its own
            // length.
            byte[] buffer = new byte[4096];
            while (true) {
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                socket.receive(reply);
                Matcher location = LOCATION.matcher(new String(buffer, 0, reply.getLength(), StandardCharsets.UTF_8));
                // add returns false for a repeated location, which also skips the describe call.
                if (location.find() && locations.add(location.group(1))) {
                    try {
                        // A failed description fetch is logged and drops only that device; the
                        // search goes on.
                        found.add(describe(new URL(location.group(1))));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException searchEnded) {
            // the last reply has come when the socket times out
        }
        // Reached after any IOException as well, including a failed send, so the listener hears of
        // the search even when nothing was found.
        TVConnectController.getInstance().setDevices(found);
    }

    private static ConnectableDevice describe(URL location) throws IOException {
        String description;
        try (InputStream in = location.openStream()) {
            // With \A (start of input) as delimiter, next() returns the whole stream as one
            // string.
            description = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // Tags that are missing give empty strings, so the device then has an empty name or
        // manufacturer.
        return new ConnectableDevice(tag(description, "friendlyName"), location.getHost(), tag(description, "manufacturer"));
    }

    private static String tag(String xml, String name) {
        // Takes the first element of that name and trims its text: <friendlyName> Den
        // </friendlyName> gives "Den"; an element containing nested markup does not match.
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }
}
