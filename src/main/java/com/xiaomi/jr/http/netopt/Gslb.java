/*
 * Fetches a location and service-node description from a given URL and turns it into a Gslb
 * object. fromUrl does a GET through SimpleHttpRequest, requires the reply's S field to equal ok
 * ignoring case, copies five location strings from R and builds wifi and wap node maps with
 * getServiceNodes. Any exception is logged through MifiLogAspect with a join point built once in
 * the static initializer, and the method then returns null, as it also does for a failed request
 * or another status.
 */
package com.xiaomi.jr.http.netopt;

import com.xiaomi.jr.common.http.Response;
import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.MifiLogAspect;
import com.xiaomi.jr.http.SimpleHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.aspectj.lang.JoinPoint;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ya.e_2;

public class Gslb {
    public String country;
    public String province;
    public String city;
    public String isp;
    public String ip;
    /**
     * Maps each key of the reply's wifi object to its node strings; null when getServiceNodes hit
     * a JSONException.
     */
    public HashMap<String, ArrayList<String>> wifiServiceNodes;
    public HashMap<String, ArrayList<String>> wapServiceNodes;

    // static join point of the woven MifiLog.d call in fromUrl
    private static JoinPoint.StaticPart logCallStaticPart;

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static initializer, so logCallStaticPart is set before fromUrl can log.
     */
    private static void initJoinPoints() {
        e_2 factory = new e_2("Gslb.java", Gslb.class);
        logCallStaticPart = factory.V("method-call", factory.S("89", "d", "com.xiaomi.jr.common.utils.MifiLog", "java.lang.String:[Ljava.lang.String;", "message:options", "", "void"), 44);
    }

    // original body of the logging call, run by the aspect's closure
    public static final void debugAroundBody(String message, String[] options, JoinPoint joinPoint) {
        MifiLog.d(message, options);
    }

    public static Gslb fromUrl(String gslbUrl) throws Throwable {
        try {
            // Only a response whose suc flag is set is parsed; otherwise control falls through to
            // return null.
            Response response = SimpleHttpRequest.get().get(gslbUrl, null);
            if (response.suc) {
                JSONObject json = new JSONObject(response.result);
                // A missing S, R or location key throws JSONException, which the catch below turns
                // into a logged null result.
                if ("ok".equalsIgnoreCase(json.getString("S"))) {
                    JSONObject result = json.getJSONObject("R");
                    Gslb gslb = new Gslb();
                    gslb.country = result.getString("country");
                    gslb.province = result.getString("province");
                    gslb.city = result.getString("city");
                    gslb.isp = result.getString("isp");
                    gslb.ip = result.getString("ip");
                    // getServiceNodes returns null on a JSONException, so either map may be null
                    // inside a returned Gslb; a missing wifi or wap object instead throws here and
                    // yields null overall.
                    gslb.wifiServiceNodes = getServiceNodes(result.getJSONObject("wifi"));
                    gslb.wapServiceNodes = getServiceNodes(result.getJSONObject("wap"));
                    return gslb;
                }
            }
        } catch (Exception e) {
            String message = "create gslb fail: " + e.getMessage();
            String[] options = new String[0];
            // GslbDebugClosure reads this array by index, message at 0, options at 1, join point
            // at 2, so the order must match.
            Object[] state = new Object[]{message, options, e_2.G(logCallStaticPart, null, null, message, options)};
            // The around advice gets the closure; proceeding from it runs debugAroundBody with the
            // packed values.
            MifiLogAspect.aspectOf().aroundCallAutoTaggedMifiLog(new GslbDebugClosure(state).linkClosureAndJoinPoint(0));
        }
        return null;
    }

    /**
     * Converts an object whose values are all arrays into key-to-list form, keeping element order;
     * an empty object gives an empty map.
     */
    private static HashMap<String, ArrayList<String>> getServiceNodes(JSONObject json) {
        try {
            HashMap<String, ArrayList<String>> serviceNodes = new HashMap<>();
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONArray jsonArray = json.getJSONArray(key);
                ArrayList<String> nodes = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    nodes.add(jsonArray.getString(i));
                }
                serviceNodes.put(key, nodes);
            }
            return serviceNodes;
        } catch (JSONException e) {
            // Any JSONException discards the partial map and yields null instead of throwing.
            e.printStackTrace();
            return null;
        }
    }
}
