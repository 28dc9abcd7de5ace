/* Stand-in for the Rentavik servers' common part (the servers are not available here): a JDK HTTP server on 127.0.0.1 at a free port that keeps every request it is sent, answers through its subclass, answers 503 to everything while a test has made it fail, and reads the settings the library reads (rentavik.properties). */
package stubservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** One Rentavik host: a test reads {@link #host()} ("127.0.0.1:port", the form the library keeps hosts in). */
public abstract class RentavikServer implements AutoCloseable {

    /** One request as it came in. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String query;
        public final String contentType;
        public final String body;

        Received(final String method, final String path, final String query, final String contentType,
                final String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** An answer: status, content type and body. */
    protected static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(final int status, final String contentType, final byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer text(final int status, final String contentType, final String body) {
            return new Answer(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Properties properties;

    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();
    private final List<String> hostList = new ArrayList<>();
    private volatile boolean failing;

    protected RentavikServer() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * A setting as the library reads it (RentavikProperties): a Java system property of the same name, else the
     * value in the asset rentavik.properties, the file Robolectric serves the library as its assets.
     */
    public static synchronized String property(final String key) {
        if (properties == null) {
            final Properties loaded = new Properties();
            try (InputStream in = new FileInputStream(new File(assetsDir(), "rentavik.properties"))) {
                loaded.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Can not read rentavik.properties", e);
            }
            properties = loaded;
        }
        return System.getProperty(key, properties.getProperty(key));
    }

    /** The assets folder of the build (test_config.properties names it), else the one in the source tree. */
    private static File assetsDir() {
        try (InputStream in = RentavikServer.class.getClassLoader()
                .getResourceAsStream("com/android/tools/test_config.properties")) {
            if (in != null) {
                final Properties config = new Properties();
                config.load(in);
                final String dir = config.getProperty("android_merged_assets");
                if (dir != null) {
                    return new File(dir);
                }
            }
        } catch (IOException ignored) {
        }
        return new File(System.getProperty("user.dir"), "src/main/assets");
    }

    /** "127.0.0.1:port", as a host value of rentavik.properties. */
    public final String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public final String url(final String path) {
        return "http://" + host() + path;
    }

    /** While failing, every request is kept and answered 503 with no body. */
    public final void setFailing(final boolean failing) {
        this.failing = failing;
    }

    /** The host list this server answers at its list path (a POST), as the test set it. */
    public final synchronized void setHostList(final List<String> hosts) {
        hostList.clear();
        hostList.addAll(hosts);
    }

    /** Every request kept so far at the path (all paths for null), oldest first. */
    public final synchronized List<Received> received(final String path) {
        final List<Received> result = new ArrayList<>();
        for (Received r : received) {
            if (path == null || path.equals(r.path)) {
                result.add(r);
            }
        }
        return result;
    }

    /** Forgets what it was sent and set, and stops failing (shared servers between tests). */
    public synchronized void reset() {
        received.clear();
        hostList.clear();
        failing = false;
    }

    /** The answer to a request at a path other than the host list's; called holding this server's lock. */
    protected abstract Answer answer(Received request) throws Exception;

    /** The path this server answers its host list at. */
    protected abstract String hostListPath();

    private void handle(final HttpExchange exchange) throws IOException {
        final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        final Received request = new Received(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Content-type"), body);
        Answer answer;
        synchronized (this) {
            received.add(request);
            if (failing) {
                answer = new Answer(503, "text/plain", new byte[0]);
            } else if (request.path.equals(hostListPath()) && "POST".equals(request.method)) {
                answer = Answer.text(200, "application/json", new org.json.JSONArray(hostList).toString());
            } else {
                try {
                    answer = answer(request);
                } catch (Exception e) {
                    answer = Answer.text(500, "text/plain", String.valueOf(e));
                }
            }
        }
        if (answer.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        }
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
