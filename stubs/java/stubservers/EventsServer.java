/* Stand-in for the telemetry events server (a placeholder address in the code, unreachable here): keeps each posted batch whose X-ETS-sha1 header matches its body, answers 400 to the others, and gives back what it keeps. */
package stubservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/** Listens on 127.0.0.1 at a free port: POST keeps a batch, GET answers the kept batches as a JSON array. */
public class EventsServer implements AutoCloseable {
    private final HttpServer server;
    private final List<String> batches = new ArrayList<>();

    public EventsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address the code is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/events";
    }

    /** The bodies of the batches kept so far, in the order they came. */
    public synchronized List<String> batches() {
        return new ArrayList<>(batches);
    }

    /** Waits up to timeoutMs until count batches are kept; gives the batches kept by then. */
    public synchronized List<String> awaitBatches(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (batches.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return batches();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String answer;
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (sha1Hex(body).equals(exchange.getRequestHeaders().getFirst("X-ETS-sha1"))) {
                synchronized (this) {
                    batches.add(body);
                    notifyAll();
                }
                status = 200;
                answer = "{\"status\":\"ok\"}";
            } else {
                status = 400;
                answer = "{\"status\":\"bad hash\"}";
            }
        } else {
            status = 200;
            answer = "[" + String.join(",", batches()) + "]";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String sha1Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
