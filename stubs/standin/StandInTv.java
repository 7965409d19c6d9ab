// Stand-in TV (a device is not rebuilt): answers the SSDP search on 127.0.0.1, serves its description and takes
// its brand's remote protocol on 127.0.0.1 at the brand's port, printing each key or text it gets.
// Run alone: mvn -q compile exec:java -Dexec.mainClass=standin.StandInTv -Dexec.args="BRAND SSDP_PORT"
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInTv implements AutoCloseable {
    private static final int CNXN = 0x4e584e43, OPEN = 0x4e45504f, OKAY = 0x59414b4f, CLSE = 0x45534c43, WRTE = 0x45545257;

    public final String brand;
    /** Each key or text the TV got, in order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;
    private final DatagramSocket ssdp;
    private WebSocketServer webSocket;
    private ServerSocket adb;

    public static void main(String[] args) throws Exception {
        new StandInTv(args[0], Integer.parseInt(args[1]));
        Thread.currentThread().join();
    }

    public StandInTv(String brand, int ssdpPort) throws IOException {
        this.brand = brand;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", brand.equals("roku") ? 8060 : brand.equals("sony") ? 80 : 0), 0);
        http.createContext("/description.xml", exchange -> reply(exchange, description()));
        http.createContext("/keypress/", exchange -> {
            // Any HTTP method is taken here, while Roku's ECP takes key presses only as POST.
            got(exchange.getRequestURI().getRawPath().substring("/keypress/".length()));
            reply(exchange, "");
        });
        http.createContext("/sony/IRCC", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The X-Auth-PSK header is only recorded, never checked, while a Sony TV with a
            // pre-shared key set refuses a wrong one.
            got(find(body, "<IRCCCode>([^<]*)</IRCCCode>") + " psk " + exchange.getRequestHeaders().getFirst("X-Auth-PSK"));
            reply(exchange, "");
        });
        http.start();
        ssdp = new DatagramSocket(new InetSocketAddress("127.0.0.1", ssdpPort));
        start(this::answerSearches);
        if (brand.equals("samsung") || brand.equals("lg")) startWebSocket(brand.equals("lg") ? 3000 : 8001);
        if (brand.equals("firetv")) {
            adb = new ServerSocket();
            adb.setReuseAddress(true);
            adb.bind(new InetSocketAddress("127.0.0.1", 5555));
            start(this::acceptAdb);
        }
    }

    private String description() {
        String name = brand.equals("firetv") ? "Fire TV" : brand.equals("lg") ? "LG" : brand.substring(0, 1).toUpperCase() + brand.substring(1);
        return "<root><device><friendlyName>" + name + " stand-in TV</friendlyName><manufacturer>"
                + (brand.equals("firetv") ? "Amazon" : name) + "</manufacturer></device></root>";
    }

    private void answerSearches() throws IOException {
        byte[] buffer = new byte[2048];
        while (true) {
            DatagramPacket search = new DatagramPacket(buffer, buffer.length);
            ssdp.receive(search);
            if (!new String(buffer, 0, search.getLength(), StandardCharsets.US_ASCII).startsWith("M-SEARCH")) continue;
            // The answer carries only LOCATION and is sent for any M-SEARCH target; a real SSDP
            // reply also has ST, USN and CACHE-CONTROL headers.
            byte[] answer = ("HTTP/1.1 200 OK\r\nLOCATION: http://127.0.0.1:" + http.getAddress().getPort() + "/description.xml\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
            ssdp.send(new DatagramPacket(answer, answer.length, search.getSocketAddress()));
        }
    }

    private void startWebSocket(int port) {
        webSocket = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            @Override
            public void onMessage(WebSocket connection, String message) {
                if (brand.equals("samsung")) got(find(message, "\"DataOfCmd\":\"([^\"]*)\""));
                else if (connection.getResourceDescriptor().equals("/pointer")) got(find(message, "name:(\\S+)"));
                else if (message.contains("\"register\"")) {
                    // Registration is granted at once with a fixed key, while a webOS TV asks the
                    // viewer to accept the remote first.
                    connection.send("{\"type\":\"registered\",\"id\":\"register\",\"payload\":{\"client-key\":\"stand-in-key\"}}");
                } else if (message.contains("getPointerInputSocket")) {
                    connection.send("{\"type\":\"response\",\"id\":\"pointer\",\"payload\":{\"returnValue\":true,"
                            + "\"socketPath\":\"ws://127.0.0.1:" + port + "/pointer\"}}");
                }
            }

            // Nothing is sent when a client connects, unlike a Samsung TV, which answers with an
            // ms.channel.connect event.
            public void onOpen(WebSocket connection, ClientHandshake handshake) { }

            public void onClose(WebSocket connection, int code, String reason, boolean remote) { }

            public void onError(WebSocket connection, Exception e) { }

            public void onStart() { }
        };
        webSocket.setReuseAddr(true);
        webSocket.start();
    }

    /** ADB over TCP: no authentication; each shell command is taken and ends with exit code 0. */
    private void acceptAdb() throws IOException {
        while (true) {
            Socket client = adb.accept();
            start(() -> {
                try (Socket connection = client) {
                    DataInputStream in = new DataInputStream(connection.getInputStream());
                    OutputStream out = connection.getOutputStream();
                    while (true) {
                        byte[] header = new byte[24];
                        in.readFully(header);
                        ByteBuffer fields = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                        int command = fields.getInt(), remoteId = fields.getInt(0x04);
                        byte[] payload = new byte[fields.getInt(12)];
                        in.readFully(payload);
                        if (command == CNXN) {
                            adbSend(out, CNXN, 0x01000001, 256 * 1024, "device::ro.product.name=standin;features=shell_v2\0".getBytes());
                        } else if (command == OPEN) {
                            String service = new String(payload, StandardCharsets.UTF_8).replace("\0", "");
                            got(service.substring(service.indexOf(':') + 1));
                            adbSend(out, OKAY, 1, remoteId, new byte[0]);
                            adbSend(out, WRTE, 1, remoteId, new byte[] {3, 1, 0, 0, 0, 0});
                            adbSend(out, CLSE, 1, remoteId, new byte[0]);
                        }
                    }
                }
            });
        }
    }

    private static void adbSend(OutputStream out, int command, int arg0, int arg1, byte[] payload) throws IOException {
        int sum = 0;
        for (byte b : payload) sum += b & 0xff;
        ByteBuffer message = ByteBuffer.allocate(24 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        message.putInt(command).putInt(arg0).putInt(arg1).putInt(payload.length).putInt(sum).putInt(~command).put(payload);
        out.write(message.array());
        out.flush();
    }

    private void got(String what) {
        System.out.println("Stand-in " + brand + " TV got: " + what);
        received.add(what);
    }

    private static String find(String text, String pattern) {
        Matcher m = Pattern.compile(pattern).matcher(text);
        return m.find() ? m.group(1) : "";
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    interface Loop {
        void run() throws IOException;
    }

    private static void start(Loop loop) {
        Thread thread = new Thread(() -> {
            try {
                loop.run();
            } catch (IOException closed) {
                // the TV was switched off
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void close() throws Exception {
        http.stop(0);
        ssdp.close();
        if (adb != null) adb.close();
        if (webSocket != null) webSocket.stop(1000);
    }
}
