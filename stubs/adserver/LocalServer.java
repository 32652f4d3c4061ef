package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad servers (the ad SDK's server, the config server): a plain HTTP server on
 * 127.0.0.1 that answers each path prefix with the status and body a test or example gives it
 * (404 for others) and records every request as "METHOD path body".
 */
public class LocalServer {
    private final HttpServer server;
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + path + (body.isEmpty() ? "" : " " + body));
            String prefix = bodies.keySet().stream().filter(path::startsWith).findFirst().orElse(null);
            byte[] answer = prefix == null ? new byte[0] : bodies.get(prefix).getBytes(StandardCharsets.UTF_8);
            // No keep-alive: a later server may take this port, and a kept connection would reach a closed one.
            exchange.getResponseHeaders().add("Connection", "close");
            exchange.sendResponseHeaders(prefix == null ? 404 : statuses.get(prefix), answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public void answer(String pathPrefix, int status, String body) {
        statuses.put(pathPrefix, status);
        bodies.put(pathPrefix, body);
    }

    /** The server's base URL, ending without a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
