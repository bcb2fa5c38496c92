package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Local replacement of the servers the app calls (the https hosts it names, *.example). The JVM's
 * jdk.net.hosts.file points those hosts at 127.0.0.1 and its trust store holds this server's own
 * certificate (both made by the build under target/), so the app's own URLs reach it unchanged.
 * It listens on port 443 (or -Dlocalserver.port) of the loopback address the hosts file gives, keeps every request it is sent, and each
 * part registers the endpoints its calls need; an endpoint computes its answer from the request.
 * Unknown paths answer 404.
 */
public final class LocalServer {

    /** One request as the server saw it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String host, String path, Map<String, String> query,
                Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Query parameters and, for a form body, its fields. */
        public Map<String, String> params() {
            Map<String, String> all = new LinkedHashMap<>(query);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                all.putAll(parse(bodyText()));
            }
            return all;
        }
    }

    /**
     * An answer: status, content type and body. Its headers announce the whole body; the first
     * {@code sent} bytes of it are written before the connection closes (all of them unless cut).
     */
    public static final class Response {
        public final int code;
        public final String contentType;
        public final byte[] body;
        public final int sent;

        public Response(int code, String contentType, byte[] body) {
            this(code, contentType, body, body.length);
        }

        private Response(int code, String contentType, byte[] body, int sent) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
            this.sent = sent;
        }

        /** This answer with the connection dropped after the first n bytes of its body. */
        public Response cut(int n) {
            return new Response(code, contentType, body, n);
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Endpoint {
        Response handle(Request request) throws Exception;
    }

    private static final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private static final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    private static HttpsServer server;

    private LocalServer() {
    }

    /** Registers an endpoint for a path on every host; a later one for the same path replaces it. */
    public static void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Every request received since the start or the last clear, oldest first. */
    public static List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public static void clear() {
        received.clear();
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        String keystore = System.getProperty("localserver.keystore", "target/localserver.jks");
        char[] password = System.getProperty("localserver.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        int port = Integer.getInteger("localserver.port", 443);
        HttpsServer s = HttpsServer.create(new InetSocketAddress(bindAddress(), port), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", LocalServer::serve);
        s.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
        // the parts' endpoints; VerificationServer wraps IdentityServer's, so it comes after it
        IdentityServer.register();
        VerificationServer.register();
        WebHostServer.register();
        UpdateServer.register();
    }

    /** The loopback address the hosts file gives the app's hosts, else 127.0.0.1. */
    private static InetAddress bindAddress() throws IOException {
        try {
            InetAddress address = InetAddress.getByName("apk.mobile.example");
            if (address.isLoopbackAddress()) {
                return address;
            }
        } catch (UnknownHostException e) {
            // no hosts file: the default loopback address
        }
        return InetAddress.getByName("127.0.0.1");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            Request request = new Request(exchange.getRequestMethod(),
                    host == null ? "" : host.replaceFirst(":\\d+$", ""),
                    exchange.getRequestURI().getPath(),
                    parse(exchange.getRequestURI().getRawQuery()),
                    new LinkedHashMap<>(exchange.getRequestHeaders()),
                    readAll(exchange.getRequestBody()));
            received.add(request);
            Endpoint endpoint = endpoints.get(request.path);
            response = endpoint == null
                    ? new Response(404, "text/plain", ("no endpoint " + request.path).getBytes(StandardCharsets.UTF_8))
                    : endpoint.handle(request);
        } catch (Exception e) {
            response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.code, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body, 0, response.sent);
        }
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
