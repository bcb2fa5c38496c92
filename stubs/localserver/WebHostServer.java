/*
 * Stand-in for the app's web host (BuildSettings.WEB_HOST, apk.mobile.example / preview-apk.mobile.example)
 * and the old store portal (portal.example). It keeps each store's SIM cards (a store is the
 * account's userId, sent as a cookie), answers the card list and "activate now" from them,
 * keeps every GPS upload, decrypted with the app's AES key, and keeps each identity confirmation of
 * the card-reader screen under the token of the face-liveness page it answers with. Registered on LocalServer.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class WebHostServer {

    /** The AES key the app encrypts GPS values with (business.util.AESUtils). */
    static final String GPS_KEY = "mimobile.gps.key";

    /** A SIM card a store has sold. */
    public static final class Card {
        public final String iccid, title, name, mnoDesc;
        public final long commodityValue;
        public final String createTime;
        public boolean activated;

        Card(String iccid, String title, String name, String mnoDesc, long commodityValue, String createTime) {
            this.iccid = iccid;
            this.title = title;
            this.name = name;
            this.mnoDesc = mnoDesc;
            this.commodityValue = commodityValue;
            this.createTime = createTime;
        }
    }

    /** One GPS upload, decrypted. */
    public static final class Gps {
        public final String iccid, gpsKey;
        public final double latitude, longitude;

        Gps(String iccid, String gpsKey, double latitude, double longitude) {
            this.iccid = iccid;
            this.gpsKey = gpsKey;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public static final Map<String, List<Card>> stores = new ConcurrentHashMap<>();
    public static final Map<String, String> storeNames = new ConcurrentHashMap<>();
    public static final List<Gps> gps = new CopyOnWriteArrayList<>();
    /** The card-reader screen's confirmations (iccid, name, code, ...), by the liveness page token given for each. */
    public static final Map<String, Map<String, String>> confirms = new ConcurrentHashMap<>();
    /** The prompt shown over the face-liveness pages, and the portal's notice. */
    public static volatile String promptTitle = "", promptContent = "", notice = "";

    private static final Gson GSON = new Gson();

    private WebHostServer() {
    }

    public static void reset() {
        stores.clear();
        storeNames.clear();
        gps.clear();
        confirms.clear();
        promptTitle = "";
        promptContent = "";
        notice = "";
    }

    public static Card addCard(String userId, String iccid, String title, String name, String mnoDesc, long commodityValue) {
        Card card = new Card(iccid, title, name, mnoDesc, commodityValue, java.time.LocalDate.now().toString());
        stores.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(card);
        return card;
    }

    public static void register() {
        LocalServer.register("/v4/business/store/getCardInfoList", r -> {
            List<Card> cards = storeOf(r);
            if (cards == null) {
                return answer(401, "not logged in", null);
            }
            JsonArray waiting = new JsonArray();
            JsonArray done = new JsonArray();
            for (Card c : cards) {
                JsonObject bean = new JsonObject();
                bean.addProperty("iccid", c.iccid);
                bean.addProperty("title", c.title);
                bean.addProperty("name", c.name);
                bean.addProperty("mno_desc", c.mnoDesc);
                bean.addProperty("commodityValue", c.commodityValue);
                bean.addProperty("create_time", c.createTime);
                bean.addProperty("status", c.activated ? 1 : 0);
                bean.addProperty("status_desc", c.activated ? "已激活" : "待激活");
                if (!c.activated) {
                    bean.addProperty("btn_name", "去激活");
                }
                (c.activated ? done : waiting).add(bean);
            }
            JsonObject data = new JsonObject();
            data.add("notActivated", waiting);
            data.add("activated", done);
            return answer(0, "ok", data.toString());
        });
        LocalServer.register("/v4/business/store/activateNow", r -> {
            List<Card> cards = storeOf(r);
            if (cards == null) {
                return answer(401, "not logged in", null);
            }
            String iccid = r.params().get("iccid");
            for (Card c : cards) {
                if (c.iccid.equals(iccid)) {
                    return c.activated ? answer(0, "该卡已激活", "{\"status\":0}") : answer(0, "ok", "{\"status\":1}");
                }
            }
            return answer(0, "未找到该卡", "{\"status\":0}");
        });
        LocalServer.register("/v1/data/gps", r -> {
            Map<String, String> p = r.params();
            String iccid = p.get("iccid");
            String key = p.get("gpsKey");
            if (iccid == null || key == null) {
                return answer(1, "missing iccid or gpsKey", null);
            }
            gps.add(new Gps(iccid, key, Double.parseDouble(decrypt(p.get("latitude"))),
                    Double.parseDouble(decrypt(p.get("longitude")))));
            return answer(0, "ok", null);
        });
        LocalServer.register("/v4/export/liveness", r -> {
            Map<String, String> p = r.params();
            for (String field : new String[]{"iccid", "name", "code"}) {
                if (p.getOrDefault(field, "").isEmpty()) {
                    return answer(1, "missing " + field, null);
                }
            }
            String token = UUID.nameUUIDFromBytes((p.get("code") + p.get("gpsKey")).getBytes(StandardCharsets.UTF_8)).toString();
            confirms.put(token, p);
            // the face-liveness page the web screen opens next (WebViewActivity's isFlashLiveUrl)
            return answer(0, "ok", "https://api.megvii.com/faceid/lite/do?token=" + token);
        });
        LocalServer.register("/v4/export/liveness/alert", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("title", promptTitle);
            data.addProperty("content", promptContent);
            return answer(0, "ok", data.toString());
        });
        LocalServer.register("/v2/business/store", r -> {
            List<Card> cards = storeOf(r);
            if (cards == null) {
                return answer(401, "not logged in", null);
            }
            long active = cards.stream().filter(c -> c.activated).count();
            JsonObject stats = new JsonObject();
            stats.addProperty("todayRegister", active);
            stats.addProperty("monthRegister", active);
            stats.addProperty("totalRegister", active);
            stats.addProperty("unRegister", cards.size() - active);
            stats.addProperty("offShell", 0);
            stats.addProperty("totalCard", cards.size());
            return answer(0, "ok", stats.toString());
        });
        LocalServer.register("/v2/business/overview", r -> {
            String user = userOf(r);
            if (user == null) {
                return answer(401, "not logged in", null);
            }
            JsonObject info = new JsonObject();
            info.addProperty("storeName", storeNames.getOrDefault(user, user));
            info.addProperty("miid", user);
            return answer(0, "ok", info.toString());
        });
        LocalServer.register("/v2/business/channel/notify", r -> answer(0, "ok", GSON.toJson(notice)));
    }

    private static String userOf(LocalServer.Request r) {
        String cookie = r.header("Cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("userId") && !kv[1].isEmpty()) {
                return kv[1];
            }
        }
        return null;
    }

    private static List<Card> storeOf(LocalServer.Request r) {
        String user = userOf(r);
        return user == null ? null : stores.getOrDefault(user, new ArrayList<>());
    }

    private static String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(GPS_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static LocalServer.Response answer(int code, String msg, String data) {
        JsonObject json = new JsonObject();
        json.addProperty("rtnCode", code);
        json.addProperty("rtnMsg", msg);
        if (data != null) {
            json.addProperty("data", data);
        }
        return LocalServer.Response.json(json.toString());
    }
}
