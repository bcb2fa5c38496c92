/*
 * Stand-in for the identity/verification server of the jr libraries (CertConstants.URL_BASE,
 * certify.example) and the app's log server (apk.logs.example /v3/file). Registered on
 * LocalServer after IdentityServer. It keeps the start parameters the encrypt endpoints issue
 * (pass, data, sign) and only authorises a run presenting an issued set; each request must carry
 * the device-parameter wrapper (X-Mifi-Key: an RSA block, X-Mifi-Eps: AES blocks, both Base64);
 * it keeps each process (face or ID card) and walks it through permission → route → commit,
 * answering commit with a result signed for the partner. Uploaded log files are kept.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VerificationServer {

    /** One verification run. */
    public static final class Process {
        public final String id = "P" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        public final String partnerId, kind;
        public int dataSource;
        public String faceId, ocrToken, certifyId;
        public boolean committed;

        Process(String partnerId, String kind) {
            this.partnerId = partnerId;
            this.kind = kind;
        }
    }

    public static final Map<String, Process> processes = new ConcurrentHashMap<>();
    /** sign → "pass|data" as the encrypt endpoints issued them */
    private static final Map<String, String> issued = new ConcurrentHashMap<>();
    /** photo_json id → the uploaded log file */
    public static final Map<String, byte[]> logs = new ConcurrentHashMap<>();
    /** the server has seen the privacy page accepted when true (isPrivatepageBrowsing 1) */
    public static volatile boolean privacyBrowsed;
    private static final Gson gson = new Gson();

    private VerificationServer() {
    }

    public static void reset() {
        processes.clear();
        issued.clear();
        logs.clear();
        privacyBrowsed = false;
    }

    public static void register() {
        for (String path : new String[]{"/encrypt_tx/ocr", "/encrypt_tx/liveness"}) {
            LocalServer.register(path, VerificationServer::encryptParams);
        }
        LocalServer.register("/v3/file", VerificationServer::uploadLog);
        for (String v : new String[]{"v2", "v3"}) {
            LocalServer.register("/face/" + v + "/getPermissionSDK", r -> permission(r, "face"));
            LocalServer.register("/idcard/" + v + "/getPermissionSDK", r -> permission(r, "idcard"));
            LocalServer.register("/face/" + v + "/commitSDK", VerificationServer::commitFace);
            LocalServer.register("/idcard/" + v + "/commitSDK", VerificationServer::commitIdCard);
            LocalServer.register("/idcard/" + v + "/getRouteSDK", VerificationServer::routeIdCard);
            LocalServer.register("/face/" + v + "/getFaceTokenSDK", VerificationServer::faceToken);
        }
        LocalServer.register("/face/getRouteSDK", VerificationServer::routeFace);
        LocalServer.register("/face/v3/getRouteSDK", VerificationServer::routeFace);
    }

    /** IdentityServer's encrypt endpoint, with what it issued remembered. */
    static LocalServer.Response encryptParams(LocalServer.Request r) throws Exception {
        LocalServer.Response response = IdentityServer.encryptParams(r);
        JsonObject data = gson.fromJson(new String(response.body, StandardCharsets.UTF_8), JsonObject.class)
                .getAsJsonObject("data");
        issued.put(data.get("sign").getAsString(), data.get("pass").getAsString() + "|" + data.get("data").getAsString());
        return response;
    }

    static LocalServer.Response permission(LocalServer.Request r, String kind) {
        Map<String, String> f = r.params();
        String bad = checkDeviceParams(f);
        if (bad != null) return cert(400, bad, null);
        String partnerId = f.get("partnerId");
        if (partnerId == null || partnerId.isEmpty()) return cert(400, "partnerId is empty", null);
        String expected = issued.get(f.getOrDefault("sign", ""));
        if (expected == null || !expected.equals(f.get("pass") + "|" + f.get("data"))) {
            return cert(403, "sign invalid", null);
        }
        Process p = new Process(partnerId, kind);
        processes.put(p.id, p);
        return cert(200, "success", p);
    }

    static LocalServer.Response routeFace(LocalServer.Request r) {
        Map<String, String> f = r.params();
        Process p = process(f, "face");
        if (p == null) return cert(404, "unknown process", null);
        String list = "," + f.getOrDefault("dataSourceList", "") + ",";
        p.dataSource = list.contains(",9,") ? 9 : list.contains(",4,") ? 4 : 0;
        if (p.dataSource == 0) return cert(1007, "no supported face provider in " + f.get("dataSourceList"), p);
        JsonObject conf = new JsonObject();
        if (p.dataSource == 9) {
            p.faceId = "F" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
            String nonce = UUID.randomUUID().toString().replace("-", "");
            conf.addProperty("faceId", p.faceId);
            conf.addProperty("agreementNo", p.id);
            conf.addProperty("openApiAppId", "IDA" + p.partnerId);
            conf.addProperty("openApiAppVersion", "1.0.0");
            conf.addProperty("openApiNonce", nonce);
            conf.addProperty("openApiUserId", p.partnerId);
            conf.addProperty("openApiSign", sha256(p.id + p.faceId + nonce + p.partnerId));
            conf.addProperty("license", sha256("licence:" + p.partnerId));
            conf.addProperty("faceType", 1);
        }
        return route(p, conf, null);
    }

    static LocalServer.Response routeIdCard(LocalServer.Request r) {
        Map<String, String> f = r.params();
        Process p = process(f, "idcard");
        if (p == null) return cert(404, "unknown process", null);
        // the cloud OCR (2) is served; the in-app scan (1) needs the vendor licence
        p.dataSource = ("," + f.getOrDefault("dataSourceList", "") + ",").contains(",2,") ? 2 : 1;
        JsonObject conf = new JsonObject();
        p.ocrToken = "T" + UUID.randomUUID().toString().replace("-", "");
        conf.addProperty("token", p.ocrToken);
        conf.addProperty("isFlashShow", true);
        conf.addProperty("isPopupShow", true);
        conf.addProperty("retryTime", 3);
        conf.addProperty("blurThreshold", 50);
        JsonObject extra = new JsonObject();
        extra.addProperty("isAlbumSelect", 1);
        extra.addProperty("timeout", 60);
        return route(p, conf, extra);
    }

    static LocalServer.Response faceToken(LocalServer.Request r) {
        Map<String, String> f = r.params();
        Process p = process(f, "face");
        if (p == null || p.dataSource != 4) return cert(404, "unknown process", null);
        if (f.getOrDefault("metaInfo", "").isEmpty()) return cert(400, "metaInfo is empty", p);
        p.certifyId = sha256(p.id + f.get("metaInfo")).substring(0, 32);
        JsonObject out = certJson(200, "success", p);
        JsonObject token = new JsonObject();
        token.addProperty("certifyId", p.certifyId);
        out.add("faceToken", token);
        return LocalServer.Response.json(out.toString());
    }

    static LocalServer.Response commitFace(LocalServer.Request r) {
        Map<String, String> f = r.params();
        Process p = process(f, "face");
        if (p == null || p.dataSource == 0) return cert(404, "unknown process", null);
        String bad = checkBase64(f.get("pass"), 128, "pass");
        if (bad == null && !"2".equals(f.get("dataSource"))) bad = checkBase64(f.get("data"), 16, "data");
        if (bad != null) return cert(400, bad, p);
        p.committed = true;
        JsonObject out = certJson(200, "success", p);
        String data = Base64.getEncoder().encodeToString(("{\"processId\":\"" + p.id + "\",\"partnerId\":\""
                + p.partnerId + "\",\"result\":\"pass\"}").getBytes(StandardCharsets.UTF_8));
        String pass = UUID.randomUUID().toString();
        out.addProperty("pass", pass);
        out.addProperty("data", data);
        out.addProperty("sign", sha256(pass + data + p.partnerId));
        return LocalServer.Response.json(out.toString());
    }

    static LocalServer.Response commitIdCard(LocalServer.Request r) {
        Map<String, String> f = r.params();
        Process p = process(f, "idcard");
        if (p == null || p.ocrToken == null) return cert(404, "unknown process", null);
        if (!String.valueOf(p.dataSource).equals(f.get("dataSource"))) return cert(400, "dataSource differs from the route", p);
        p.committed = true;
        JsonObject out = certJson(200, "success", p);
        out.addProperty("returnUrl", "https://certify.example/idcard/result?processId=" + p.id
                + "&sign=" + sha256(p.id + p.ocrToken));
        return LocalServer.Response.json(out.toString());
    }

    /** The app's log upload: a multipart part "file"; answers its id as data.photo_json. */
    public static LocalServer.Response uploadLog(LocalServer.Request r) {
        String type = r.header("Content-Type");
        Matcher m = Pattern.compile("boundary=([^;]+)").matcher(type == null ? "" : type);
        if (!m.find()) return log(400, "not multipart", null);
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + m.group(1))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("name=\"file\"")) continue;
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (content.length == 0) return log(400, "empty file", null);
            String id = "log-" + sha256(new String(content, StandardCharsets.ISO_8859_1)).substring(0, 16);
            logs.put(id, content);
            JsonObject data = new JsonObject();
            data.addProperty("photo_json", id);
            return log(0, "success", data.toString());
        }
        return log(400, "no file part", null);
    }

    private static LocalServer.Response route(Process p, JsonObject conf, JsonObject extra) {
        JsonObject out = certJson(200, "success", p);
        out.addProperty("dataSource", p.dataSource);
        out.addProperty("isPrivatepageBrowsing", privacyBrowsed ? 1 : 0);
        out.add("sdkConf", conf);
        if (extra != null) extra.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return LocalServer.Response.json(out.toString());
    }

    private static Process process(Map<String, String> f, String kind) {
        Process p = processes.get(f.getOrDefault("processId", ""));
        return p != null && p.kind.equals(kind) && p.partnerId.equals(f.get("partnerId")) ? p : null;
    }

    /** null when X-Mifi-Key is one RSA block and X-Mifi-Eps whole AES blocks, else what is wrong */
    private static String checkDeviceParams(Map<String, String> f) {
        String bad = checkBase64(f.get("X-Mifi-Key"), 128, "X-Mifi-Key");
        return bad != null ? bad : checkBase64(f.get("X-Mifi-Eps"), 16, "X-Mifi-Eps");
    }

    private static String checkBase64(String value, int block, String name) {
        if (value == null || value.isEmpty()) return name + " is missing";
        try {
            int n = Base64.getMimeDecoder().decode(value).length;
            return n > 0 && n % block == 0 ? null : name + " is not encrypted (" + n + " bytes)";
        } catch (IllegalArgumentException e) {
            return name + " is not Base64";
        }
    }

    private static JsonObject certJson(int code, String desc, Process p) {
        JsonObject out = new JsonObject();
        out.addProperty("errCode", code);
        out.addProperty("errDesc", desc);
        if (p != null) {
            out.addProperty("processId", p.id);
            out.addProperty("partnerId", p.partnerId);
        }
        return out;
    }

    private static LocalServer.Response cert(int code, String desc, Process p) {
        return LocalServer.Response.json(certJson(code, desc, p).toString());
    }

    private static LocalServer.Response log(int code, String msg, String data) {
        JsonObject out = new JsonObject();
        out.addProperty("rtnCode", code);
        out.addProperty("rtnMsg", msg);
        if (data != null) out.addProperty("data", data);
        return LocalServer.Response.json(out.toString());
    }

    static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
