// Stand-in for the servers the reader SDK calls (the app-update server and the telemetry "env" endpoint):
// a small HTTP server on 127.0.0.1 that keeps what it is sent and answers from it.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalServer {
    public final HttpServer server;
    /** Form posts received on /pay/common/envapi.jsp, oldest first. */
    public final List<Map<String, String>> envReports = new ArrayList<>();
    /** The last APK published through /update/publish and its version fields. */
    public Map<String, String> release;
    public byte[] apk;

    public LocalServer(int port) throws IOException {
        this(port, null);
    }

    /** With an SSL context the server speaks HTTPS, as the telemetry endpoint does. */
    public LocalServer(int port, SSLContext tls) throws IOException {
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
        if (tls == null) {
            server = HttpServer.create(address, 0);
        } else {
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            server = https;
        }
        server.createContext("/update/", this::update);
        server.createContext("/pay/common/envapi.jsp", this::env);
        server.start();
    }

    /**
     * The server's own certificate for 127.0.0.1, made once with the JDK's keytool into the given file
     * (password "changeit"); the same context serves as the clients' trust store.
     */
    public static SSLContext selfSigned(File keystore) throws Exception {
        if (!keystore.exists()) {
            keystore.getParentFile().mkdirs();
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "local",
                    "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                    "-validity", "3650", "-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", "changeit")
                    .inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ctx;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** POST /update/publish?versionCode=..&versionName=..&apkFile=..&description=.. with the APK as body;
     *  GET /update/version.json describes it; GET /update/{apkFile} returns it. */
    private synchronized void update(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/update/publish") && ex.getRequestMethod().equals("POST")) {
            release = parse(ex.getRequestURI().getRawQuery());
            apk = body(ex);
            reply(ex, 200, ("published " + apk.length).getBytes(StandardCharsets.UTF_8));
        } else if (release == null) {
            reply(ex, 404, new byte[0]);
        } else if (path.equals("/update/version.json")) {
            String file = release.get("apkFile");
            String json = "{\"versionCode\":" + Integer.parseInt(release.get("versionCode"))
                    + ",\"versionName\":\"" + release.get("versionName") + "\",\"apkFile\":\"" + file
                    + "\",\"apkUrl\":\"http://127.0.0.1:" + port() + "/update/" + file
                    + "\",\"description\":\"" + release.getOrDefault("description", "") + "\"}";
            reply(ex, 200, json.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/update/" + release.get("apkFile"))) {
            reply(ex, 200, apk);
        } else {
            reply(ex, 404, new byte[0]);
        }
    }

    /** Keeps each telemetry form and answers with its record number and field count. */
    private synchronized void env(HttpExchange ex) throws IOException {
        Map<String, String> form = parse(new String(body(ex), StandardCharsets.UTF_8));
        envReports.add(form);
        reply(ex, 200, ("ok " + envReports.size() + " " + form.size()).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, byte[] data) throws IOException {
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.close();
        }
        ex.close();
    }
}
