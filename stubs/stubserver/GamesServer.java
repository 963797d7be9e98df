/*
 * Stand-in for the app's games server (http://games-server.example/ and http://api.example/),
 * which can't be had here. It runs on the JDK's own HTTP server at 127.0.0.1, port http.proxyPort,
 * and the app reaches it as its HTTP proxy, so the URLs in the app stay as they are. It serves
 * stubs/data.json at YkrPS6, the pictures in stubs/pictures/ at pictures/<name>, and
 * sendgridmail.php, which records each feedback message instead of mailing it. A test may set it to
 * answer with an error status, or to serve its own data.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamesServer {
    private static final Path FILES = Paths.get("stubs");

    /** Each feedback message received, as its decoded app, from and msg values. */
    public final List<Map<String, String>> messages = Collections.synchronizedList(new ArrayList<>());
    /** When not 0, the status (such as 500) that every request is answered with. */
    public volatile int errorStatus;
    /** When set, the JSON served at YkrPS6 instead of stubs/data.json. */
    public volatile String data;
    private final HttpServer server;

    private GamesServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The proxied requests arrive in absolute form (GET http://api.example/YkrPS6); the root
        // context takes them all.
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in where the JVM's http.proxyPort setting points the app. */
    public static GamesServer start() throws IOException {
        return new GamesServer(Integer.getInteger("http.proxyPort", 18089));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (errorStatus != 0) {
            send(exchange, errorStatus, "text/plain", "Server error".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/YkrPS6")) {
            send(exchange, 200, "application/json", data != null ? data.getBytes(StandardCharsets.UTF_8)
                    : Files.readAllBytes(FILES.resolve("data.json")));
        } else if (path.startsWith("/pictures/") && Files.isRegularFile(FILES.resolve(path.substring(1)))) {
            send(exchange, 200, "image/png", Files.readAllBytes(FILES.resolve(path.substring(1))));
        } else if (path.equals("/sendgridmail.php")) {
            Map<String, String> message = decodeQuery(exchange.getRequestURI().getRawQuery());
            messages.add(message);
            System.out.println("sendgridmail: app=" + message.get("app") + " from=" + message.get("from")
                    + " msg=" + message.get("msg"));
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "Message from " + message.get("from") + " to " + message.get("app") + " received");
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> decodeQuery(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                values.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
