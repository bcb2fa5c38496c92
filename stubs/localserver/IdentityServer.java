/*
 * Stand-in for the identity server of the activation SDK (Apis.HOST, identity.example), its
 * encrypt endpoints (encrypt_tx/ocr|liveness), log upload and feedback. It keeps apps, numbers,
 * cards and orders; checks each request's signature (HMAC-SHA256 with the app's key, app named by
 * the X-App-Id header) and decrypts its "data" field (AES-GCM, key = SHA-256 of the app key);
 * walks each order through the steps of its business as the steps are posted; serves write-card
 * data for a blank card and marks it written on card_ready. Registered on LocalServer.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xiaomi.mimobile.baselib.util.EncryptionUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class IdentityServer {

    /** A phone number the server sells, with its card. */
    public static final class Card {
        public final String phone, iccid, appId, businessId;
        /** 0: a ready card; 1: a blank card that must be written. simCardType: SimCardType ordinal. */
        public int cardType, simCardType;
        public String mnoCode = "CU";
        public boolean written;
        public final List<String> writeData = new ArrayList<>();

        Card(String phone, String iccid, String appId, String businessId) {
            this.phone = phone;
            this.iccid = iccid;
            this.appId = appId;
            this.businessId = businessId;
        }
    }

    /** One authentication order and where it stands among its steps. */
    public static final class Order {
        public final String id = "O" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        public final String requestId = "R" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        public final String appId, businessId, name, idCard;
        public final List<String> steps;
        public final List<String> done = new ArrayList<>();
        public int step;

        Order(String appId, String businessId, String name, String idCard, List<String> steps) {
            this.appId = appId;
            this.businessId = businessId;
            this.name = name;
            this.idCard = idCard;
            this.steps = steps;
        }

        public String next() {
            return step < steps.size() ? steps.get(step) : "finish";
        }
    }

    public static final Map<String, String> apps = new ConcurrentHashMap<>();
    public static final Map<String, Card> cards = new ConcurrentHashMap<>();
    public static final Map<String, Order> orders = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> flows = new ConcurrentHashMap<>();
    private static final List<String> DEFAULT_FLOW =
            Arrays.asList("environment_check", "ocr", "liveness", "state_administration_check", "write_card");
    private static final Gson gson = new Gson();

    private IdentityServer() {
    }

    public static void addApp(String appId, String appKey) {
        apps.put(appId, appKey);
    }

    public static Card addCard(String phone, String iccid, String appId, String businessId) {
        Card card = new Card(phone, iccid, appId, businessId);
        cards.put(phone, card);
        return card;
    }

    /** The steps a business's orders go through, in order (default: the full flow). */
    public static void setFlow(String businessId, String... steps) {
        flows.put(businessId, Arrays.asList(steps));
    }

    public static void reset() {
        apps.clear();
        cards.clear();
        orders.clear();
        flows.clear();
    }

    public static void register() {
        LocalServer.register("/identity/get_info", r -> signed(r, IdentityServer::getInfo));
        LocalServer.register("/identity/iccid_check", r -> signed(r, IdentityServer::iccidCheck));
        LocalServer.register("/identity/create_order", r -> signed(r, IdentityServer::createOrder));
        LocalServer.register("/identity/begin_identity", r -> signed(r, IdentityServer::beginIdentity));
        LocalServer.register("/identity/environment_check", r -> signed(r, f -> {
            JsonObject info = JsonParser.parseString(f.getOrDefault("userInfo", "{}")).getAsJsonObject();
            return stepDone(f, "environment_check", info.has("android_id") && info.has("brand"), "设备信息不完整");
        }));
        LocalServer.register("/identity/submit_ocr_result", r -> signed(r, f ->
                stepDone(f, "ocr", !f.getOrDefault("returnUrl", "").isEmpty(), "身份证识别结果无效")));
        LocalServer.register("/identity/submit_liveness_result", r -> signed(r, f ->
                stepDone(f, "liveness", !f.getOrDefault("dataTX", "").isEmpty()
                        && !f.getOrDefault("passTX", "").isEmpty(), "活体结果无效")));
        LocalServer.register("/identity/submit_confirm_identity_info_result", r -> signed(r, IdentityServer::confirmInfo));
        LocalServer.register("/identity/open_account", r -> signed(r, IdentityServer::openAccount));
        LocalServer.register("/identity/iccid_status", r -> signed(r, IdentityServer::iccidStatus));
        LocalServer.register("/identity/get_written_card_info", r -> signed(r, IdentityServer::writeCardData));
        LocalServer.register("/identity/retrieve_blank_card_data_ct_v1", r -> signed(r, IdentityServer::writeCardData));
        LocalServer.register("/identity/card_ready_all", r -> signed(r, IdentityServer::cardReady));
        LocalServer.register("/identity/card_ready_ct_v1", r -> signed(r, IdentityServer::cardReady));
        LocalServer.register("/identity/upload_file", IdentityServer::uploadFile);
        LocalServer.register("/encrypt_tx/ocr", IdentityServer::encryptParams);
        LocalServer.register("/encrypt_tx/liveness", IdentityServer::encryptParams);
        LocalServer.register("/feedBack/submit", r -> reply(0, "success", null));
    }

    interface Handler {
        LocalServer.Response handle(Map<String, String> fields) throws Exception;
    }

    /** Checks the signature and opens the encrypted body; the handler sees all fields as text. */
    static LocalServer.Response signed(LocalServer.Request r, Handler handler) throws Exception {
        Map<String, String> fields = new TreeMap<>(r.query);
        if (r.body.length > 0) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.bodyText()).getAsJsonObject().entrySet()) {
                fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        String appId = r.header("X-App-Id");
        String key = apps.getOrDefault(appId == null ? "" : appId, "");
        String sign = fields.remove("sign");
        if (sign == null || !sign.equals(hmac(key, fields))) return reply(401, "签名错误", null);
        String data = fields.remove("data");
        if (data != null) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(decrypt(data, key)).getAsJsonObject().entrySet()) {
                fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        return handler.handle(fields);
    }

    static String hmac(String key, Map<String, String> fields) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.isEmpty() ? new byte[1] : key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    static String decrypt(String data, String key) throws Exception {
        byte[] all = Base64.getDecoder().decode(data);
        byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, 0, 16, "AES"), new GCMParameterSpec(128, all, 0, 12));
        return new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
    }

    static LocalServer.Response reply(int code, String msg, Object data) {
        JsonObject out = new JsonObject();
        out.addProperty("rtnCode", code);
        out.addProperty("rtnMsg", msg);
        if (data != null) out.add("data", gson.toJsonTree(data));
        return LocalServer.Response.json(out.toString());
    }

    static LocalServer.Response getInfo(Map<String, String> f) {
        Card card = cards.get(f.getOrDefault("phoneNumber", ""));
        if (card == null) return reply(201, "号码不存在或不可激活", null);
        JsonObject info = new JsonObject();
        info.addProperty("appId", card.appId);
        info.addProperty("appKey", apps.getOrDefault(card.appId, ""));
        info.addProperty("orderId", "");
        info.addProperty("phoneNumber", card.phone);
        info.addProperty("iccid", card.iccid);
        info.addProperty("business_id", card.businessId);
        info.addProperty("operator_name", card.mnoCode);
        JsonObject channel = new JsonObject();
        channel.addProperty("level1Code", card.appId);
        channel.addProperty("level1Name", "channel-" + card.appId);
        info.add("channelInfo", channel);
        return reply(0, "success", info.toString());
    }

    static LocalServer.Response iccidCheck(Map<String, String> f) {
        Card card = cards.get(f.getOrDefault("phoneNumber", ""));
        if (card == null) return reply(201, "号码不存在或不可激活", null);
        if (!card.iccid.equals(f.get("iccid"))) return reply(202, "ICCID与号码不匹配", null);
        return reply(0, "success", new JsonObject());
    }

    /** The check digit of a mainland ID number (GB 11643). */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    static LocalServer.Response createOrder(Map<String, String> f) throws Exception {
        String name = f.getOrDefault("name", ""), idCard = f.getOrDefault("identity_card", "");
        if (!idCard.isEmpty() && (!validIdCard(idCard) || name.isEmpty())) return reply(101, "姓名与身份证号不匹配", null);
        String appId = f.getOrDefault("app_id", "");
        if (!apps.containsKey(appId)) return reply(102, "应用不存在", null);
        String business = f.getOrDefault("business_id", "");
        Order order = new Order(appId, business, name, idCard, flows.getOrDefault(business, DEFAULT_FLOW));
        orders.put(order.id, order);
        return reply(0, "success", model(order));
    }

    static LocalServer.Response beginIdentity(Map<String, String> f) throws Exception {
        Order order = orders.get(f.getOrDefault("order_id", ""));
        if (order == null) return reply(105, "实名订单失效", null);
        return reply(0, "success", model(order));
    }

    static Order byRequest(Map<String, String> f) {
        Order order = orders.get(f.getOrDefault("orderId", ""));
        if (order != null) return order;
        for (Order o : orders.values()) if (o.requestId.equals(f.get("requestId"))) return o;
        return null;
    }

    /** Marks the order's current step done when it is this step and the posted result holds. */
    static LocalServer.Response stepDone(Map<String, String> f, String step, boolean valid, String error) {
        Order order = byRequest(f);
        if (order == null) return reply(105, "实名订单失效", null);
        if (!step.equals(order.next())) return reply(103, "当前步骤不是" + step, null);
        if (!valid) return reply(104, error, null);
        order.done.add(step);
        order.step++;
        JsonObject result = new JsonObject();
        result.addProperty("orderId", order.id);
        result.addProperty("requestId", order.requestId);
        return reply(0, "success", result);
    }

    static LocalServer.Response confirmInfo(Map<String, String> f) {
        Order order = byRequest(f);
        String name = f.getOrDefault("name", ""), id = f.getOrDefault("identityCode", "");
        boolean same = order != null && (order.idCard.isEmpty() || (order.idCard.equalsIgnoreCase(id) && order.name.equals(name)));
        return stepDone(f, "state_administration_check", validIdCard(id) && !name.isEmpty() && same, "身份信息不一致");
    }

    static LocalServer.Response openAccount(Map<String, String> f) {
        Order order = byRequest(f);
        if (order == null) return reply(105, "实名订单失效", null);
        if (!order.done.contains("liveness")) return reply(106, "未完成活体检测", null);
        if (!"open_account".equals(order.next())) return reply(103, "当前步骤不是open_account", null);
        order.done.add("open_account");
        order.step++;
        JsonObject result = new JsonObject();
        result.addProperty("phoneNumber", f.getOrDefault("phoneNumber", ""));
        result.addProperty("orderId", order.id);
        return reply(0, "开户成功", result);
    }

    static Card cardByIccid(String iccid) {
        for (Card c : cards.values()) if (c.iccid.equals(iccid)) return c;
        return null;
    }

    static LocalServer.Response iccidStatus(Map<String, String> f) {
        Card card = cardByIccid(f.getOrDefault("iccid", ""));
        if (card == null || !card.phone.equals(f.get("phoneNumber"))) return reply(3, "ICCID不存在", null);
        JsonObject s = new JsonObject();
        s.addProperty("iccid", card.iccid);
        s.addProperty("phone_number", card.phone);
        s.addProperty("iccid_valid", 1);
        s.addProperty("order_status", card.written ? 31 : 30);
        s.addProperty("card_type", card.cardType);
        s.addProperty("simCardType", card.simCardType);
        s.addProperty("mno_code", card.mnoCode);
        s.addProperty("ota_version", card.simCardType == 4 ? 2 : 0);
        if (card.cardType == 0) advanceWriteCard(card);
        return reply(0, "success", s);
    }

    /** The card's APDU script: OTA2 cards get apdu_data[], JD_CT cards the comma list apduset. */
    static LocalServer.Response writeCardData(Map<String, String> f) {
        Card card = f.containsKey("iccserial") ? cards.get(f.getOrDefault("phoneNumber", "")) : cardByIccid(f.getOrDefault("iccid", ""));
        if (card == null || card.cardType == 0) return reply(3, "没有该卡的写卡数据", null);
        if (card.writeData.isEmpty()) card.writeData.addAll(imsiScript("46001" + card.phone.substring(card.phone.length() - 10)));
        JsonObject data = new JsonObject();
        if (f.containsKey("iccserial")) data.addProperty("apduset", String.join(",", card.writeData));
        else data.add("apdu_data", gson.toJsonTree(card.writeData));
        return reply(0, "success", data);
    }

    /** APDUs that write an IMSI: SELECT EF_IMSI (6F07), then UPDATE BINARY with its TS 31.102 coding. */
    public static List<String> imsiScript(String imsi) {
        String digits = (imsi.length() % 2 == 1 ? "9" : "1") + imsi;
        StringBuilder ef = new StringBuilder(String.format("%02X", (digits.length() + 1) / 2));
        for (int i = 0; i < digits.length(); i += 2) {
            char high = i + 1 < digits.length() ? digits.charAt(i + 1) : 'F';
            ef.append(high).append(digits.charAt(i));
        }
        return Arrays.asList("00A40004026F07", String.format("00D60000%02X", ef.length() / 2) + ef);
    }

    static LocalServer.Response cardReady(Map<String, String> f) {
        Card card = f.containsKey("iccserial") ? cardByIccid(f.get("iccserial")) : cardByIccid(f.getOrDefault("iccid", ""));
        if (card == null) return reply(3, "ICCID不存在", null);
        card.written = true;
        advanceWriteCard(card);
        return reply(0, "success", "written");
    }

    /** A ready card (written, or sold ready) ends the write_card step of its app's orders. */
    static void advanceWriteCard(Card card) {
        for (Order o : orders.values()) {
            if ("write_card".equals(o.next()) && o.appId.equals(card.appId)) {
                o.done.add("write_card");
                o.step++;
            }
        }
    }

    static LocalServer.Response uploadFile(LocalServer.Request r) {
        String type = r.header("Content-Type");
        String body = r.bodyText();
        boolean ok = type != null && type.startsWith("multipart/form-data") && body.contains("name=\"file\"")
                && body.contains("name=\"app_id\"");
        return ok ? reply(0, "success", String.valueOf(r.body.length)) : reply(400, "缺少日志文件", null);
    }

    /** Signed start parameters for one OCR or liveness run, made from the order it is for. */
    static LocalServer.Response encryptParams(LocalServer.Request r) throws Exception {
        String subject = r.query.getOrDefault("order_id", r.query.getOrDefault("phone_number", "ocr"));
        Map<String, String> p = new TreeMap<>();
        p.put("data", Base64.getEncoder().encodeToString(subject.getBytes(StandardCharsets.UTF_8)));
        p.put("partnerId", "mimobile");
        p.put("pass", UUID.randomUUID().toString());
        p.put("logId", UUID.randomUUID().toString());
        p.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        p.put("sign", hmac("mimobile", p));
        JsonObject out = new JsonObject();
        out.addProperty("rtnCode", 0);
        out.addProperty("rtnMsg", "success");
        out.add("data", gson.toJsonTree(p));
        return LocalServer.Response.json(out.toString());
    }

    /** The order as the SDK reads it (MiOrderModel), with the step data of its next action. */
    static JsonObject model(Order order) throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("order_id", order.id);
        m.addProperty("request_id", order.requestId);
        m.addProperty("current_action", order.step == 0 ? "create" : order.steps.get(order.step - 1));
        m.addProperty("next_action", order.next());
        m.addProperty("message", "");
        m.addProperty("result", "finish".equals(order.next()));
        JsonObject extra = new JsonObject();
        extra.add("permission_data", new com.google.gson.JsonArray());
        if ("state_administration_check".equals(order.next()) && !order.idCard.isEmpty()) {
            extra.addProperty("user_name", rsa(order.name));
            extra.addProperty("user_code", rsa(order.idCard));
        }
        m.add("extra", extra);
        return m;
    }

    static String rsa(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, EncryptionUtils.publicKey());
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
