// Stand-in for the sign server that SignPresenter talks to (not to be had). It keeps, per device,
// the days signed in a row (1 to 7, then a new cycle), the last sign date, the reminder switch and
// whether the day-7 coupon is received; the day-7 sign receives it.
// Start by hand: mvn -q compile && java -cp target/classes signserver.SignServer [port, 8787]
package signserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class SignServer {

    private static class Device {
        int signCount;
        LocalDate lastSignDate;
        boolean reminder;
        boolean couponReceived;
    }

    private final Map<String, Device> devices = new HashMap<>();
    private final HttpServer server;

    public SignServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // GET /sign/info?deviceId=: the day's first call signs the device in and carries the reward
        server.createContext("/sign/info", exchange -> reply(exchange, info(device(exchange))));
        // POST /sign/reminder?open=true|false&deviceId=
        server.createContext("/sign/reminder", exchange -> {
            Device device = device(exchange);
            device.reminder = Boolean.parseBoolean(query(exchange).get("open"));
            reply(exchange, "{\"signReminderStatus\":" + device.reminder + "}");
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private String info(Device device) {
        LocalDate today = LocalDate.now();
        String reward = null;
        if (!today.equals(device.lastSignDate)) {
            if (device.signCount == 7 || !today.minusDays(1).equals(device.lastSignDate)) {
                device.signCount = 0;
            }
            device.signCount++;
            device.lastSignDate = today;
            device.couponReceived = device.signCount == 7;
            reward = "{\"signDay\":" + device.signCount + ",\"coin\":" + device.signCount * 10 + "}";
        }
        return "{\"signCount\":" + device.signCount + ",\"receiveCoupon\":" + device.couponReceived
                + ",\"signReminderStatus\":" + device.reminder + ",\"reward\":" + reward + "}";
    }

    private Device device(HttpExchange exchange) {
        return devices.computeIfAbsent(query(exchange).get("deviceId"), id -> new Device());
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        new SignServer(args.length > 0 ? Integer.parseInt(args[0]) : 8787).start();
    }
}
