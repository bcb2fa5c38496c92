// Stand-in for the servers the reader SDK calls (the app-update server and the telemetry "env" endpoint):
// endpoints registered on LocalServer that keep what they are sent and answer from it.
package localserver;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UpdateServer {
    /** Form posts received on /pay/common/envapi.jsp, oldest first. */
    public static final List<Map<String, String>> envReports = new CopyOnWriteArrayList<>();
    /** The last APK published through /update/publish and its version fields. */
    public static Map<String, String> release;
    public static byte[] apk;

    private UpdateServer() {
    }

    /**
     * POST /update/publish?versionCode=..&versionName=..&apkFile=..&description=.. with the APK as body;
     * GET /update/version.json describes it; GET /update/{apkFile} returns it. POST /pay/common/envapi.jsp keeps
     * the telemetry form and answers with its record number and field count.
     */
    public static void register() {
        LocalServer.register("/update/publish", UpdateServer::publish);
        LocalServer.register("/update/version.json", UpdateServer::version);
        LocalServer.register("/pay/common/envapi.jsp", request -> {
            Map<String, String> form = LocalServer.parse(request.bodyText());
            envReports.add(form);
            return text(200, "ok " + envReports.size() + " " + form.size());
        });
    }

    private static synchronized LocalServer.Response publish(LocalServer.Request request) {
        if (!request.method.equals("POST")) {
            return text(405, "POST the APK");
        }
        release = request.query;
        apk = request.body;
        LocalServer.register("/update/" + release.get("apkFile"), UpdateServer::download);
        return text(200, "published " + apk.length);
    }

    private static synchronized LocalServer.Response version(LocalServer.Request request) {
        if (release == null) {
            return text(404, "");
        }
        String file = release.get("apkFile");
        int port = Integer.getInteger("localserver.port", 443);
        return LocalServer.Response.json("{\"versionCode\":" + Integer.parseInt(release.get("versionCode"))
                + ",\"versionName\":\"" + release.get("versionName") + "\",\"apkFile\":\"" + file
                + "\",\"apkUrl\":\"https://" + request.host + (port == 443 ? "" : ":" + port) + "/update/" + file
                + "\",\"description\":\"" + release.getOrDefault("description", "") + "\"}");
    }

    private static synchronized LocalServer.Response download(LocalServer.Request request) {
        return request.path.equals("/update/" + release.get("apkFile"))
                ? new LocalServer.Response(200, "application/vnd.android.package-archive", apk) : text(404, "");
    }

    private static LocalServer.Response text(int code, String text) {
        return new LocalServer.Response(code, "text/plain", text.getBytes(StandardCharsets.UTF_8));
    }
}
