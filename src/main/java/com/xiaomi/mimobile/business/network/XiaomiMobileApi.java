/*
 * Sends HTTP requests to the configured web host and turns each JSON reply into a Response with
 * the code from rtnCode, the message from rtnMsg and the raw data string. makeHttpRequest does the
 * work synchronously: it adds account fields when asked, builds the headers, logs the parameters,
 * sends a POST or GET through SimpleRequest and parses the body. InternalTask runs it on an
 * AsyncTask worker and hands the result to a listener on the main thread, and asyncRequest and
 * secureRequest are thin wrappers over that task. Any exception, a missing reply or a 501/502 code
 * yields null. For 501/502 it also, on the main thread, finishes every tracked activity except the
 * main one and notifies Flutter.
 */
package com.xiaomi.mimobile.business.network;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.accountsdk.request.AuthenticationFailureException;
import com.xiaomi.accountsdk.request.SimpleRequest;
import com.xiaomi.log.MiLogan;
import com.xiaomi.mimobile.business.MiMobileApplication;
import com.xiaomi.mimobile.business.plugin.flutter.MiFlutterCommonPlugin;
import com.xiaomi.mimobile.business.statistics.SensorsData;
import com.xiaomi.mimobile.business.util.CommonUtils;
import com.xiaomi.mimobile.business.util.FlutterSpUtils;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class XiaomiMobileApi {
    private static final String TAG = "XM-XiaomiMobileApi";

    /**
     * Passed unchanged as the timeout argument of both SimpleRequest calls in makeHttpRequest.
     */
    private static final int TIME_OUT = 30000;
    /**
     * Positional placeholders filled by customizeUserAgent in this order: version name, SDK level,
     * device, isMiui result, a fixed channel and brand. It starts with ';' because it is appended
     * to the system agent string.
     */
    private static final String USER_AGENT = ";app/XiaomiMobileBusiness;appVersion=%1$s;OS/Android;osVersion/%2$s;model=%3$s;isMiui=%4$s;appChannel=%5$s;brand=%6$s;";

    private static final String ID_CARD_TYPE_FRONT = "11";
    private static final String ID_CARD_TYPE_BACK = "12";

    private static final String OCR_SDK_SOURCE_YITU = "YITU";
    private static final String OCR_SDK_SOURCE_MI_PAY = "MI_PAY"; // 小米支付

    /**
     * makeHttpRequest posts only when the type equals this value, and every other value,
     * HTTP_TYPE_GET included, is sent as GET.
     */
    public static final int HTTP_TYPE_POST = 1; // POST
    public static final int HTTP_TYPE_GET = 2; // GET

    /*
     * URLS
     */
    @Deprecated
    public static String FLASH_LIVE_PROMPT = BuildSettings.getWEB_HOST() + "/v4/export/liveness/alert";
    /**
     * Each deprecated URL field is computed once, when the class initialises, so it keeps whatever
     * host was set then, while the matching methods below rebuild the string on every call.
     */
    @Deprecated
    public static String CARD_ICCID_GPS = BuildSettings.getWEB_HOST() + "/v1/data/gps";
    @Deprecated
    public static String CARD_LIST = BuildSettings.getWEB_HOST() + "/v4/business/store/getCardInfoList";
    @Deprecated
    public static String GO_ACTIVATE = BuildSettings.getWEB_HOST() + "/v4/business/store/activateNow";
    @Deprecated
    public static String SELL_CARD_URL = BuildSettings.getWEB_HOST() + "/mimobile-business/html/card_sell_register.html";
    @Deprecated
    public static String CONTROLLER_READ_CARD= BuildSettings.getWEB_HOST() + "/v4/business/store/identitySwitch";
    // 人脸识别信息
    @Deprecated
    public static String USER_CONFIRM_URL = BuildSettings.getWEB_HOST() + "/v4/export/liveness";
    // 手机号开户步骤
    @Deprecated
    public static String SIM_REGISTRATION_URL = BuildSettings.getWEB_HOST() + "/mimobile-business/html/card_sell_register.html#/sim_registration";

    /**
     * 发送异步HTTP请求
     */
    public static class InternalTask extends AsyncTask<Void, Void, Response> {
        private Context context;
        private String url;
        private Map<String,String> params;
        private int method;
        private boolean needAccount;
        private ResponseListener responseListener;

        public InternalTask(Context context,
                            String url,
                            Map<String,String> params,
                            int method,
                            boolean needAccount,
                            ResponseListener responseListener) {
            // Keeping the application context rather than the caller's lets the task avoid holding
            // an Activity while the request runs. A null context throws here, before the task
            // exists.
            this.context = context.getApplicationContext();
            this.url = url;
            this.params = params;
            this.method = method;
            this.needAccount = needAccount;
            this.responseListener = responseListener;
        }

        @Override
        public Response doInBackground(Void... voids) {
            // Runs on the AsyncTask worker thread and yields null for any failure or for an
            // intercepted 501/502 reply.
            return makeHttpRequest(context, url, params, method, needAccount);
        }

        @Override
        public void onPostExecute(Response response) {
            // Runs on the main thread, and a null response is passed to the listener as is.
            if (responseListener != null) {
                responseListener.onResponse(response);
            }
        }
    }

    public interface ResponseListener {
        void onResponse(Response response);
    }

    public interface Parser<T> {
        T parser(String data);
    }

    public static AsyncTask asyncRequest(Context context, String url, Map<String,String> extraParam, int httpType, boolean needAccount, ResponseListener listener) {
        InternalTask task = new InternalTask(context, url, extraParam, httpType, needAccount, listener);
        // The task starts at once, and it is returned so the caller can cancel it or check its
        // state.
        task.execute();
        return task;
    }

    /**
     * A request that carries the account's token: runs in the background and answers on the main
     * thread, onFailure when nothing came back.
     */
    public static AsyncTask secureRequest(Context context, String url, Map<String,String> params, int httpType, NetworkCallback<Response> callback) {
        // A null map is swapped for an empty one because makeHttpRequest iterates the parameters,
        // and null would end the request with a caught exception and a null result.
        return asyncRequest(context, url, params == null ? new HashMap<>() : params, httpType, true, response -> {
            if (callback == null) {
                return;
            }
            // Null covers every failure case, including an intercepted 501/502 reply, so onFailure
            // fires for those too.
            if (response == null) {
                callback.onFailure();
            } else {
                callback.onResponse(response);
            }
        });
    }

    /**
     * Records that the user chose an entry: event is the screen's event name, name the entry.
     */
    public static void logData(Context context, String event, String name) {
        // The analytics event carries one property, item_name, holding the chosen entry.
        Map<String, Object> properties = new HashMap<>();
        properties.put("item_name", name);
        SensorsData.Companion.getManager().track(event, properties);
    }

    public static class Response {
        // rtnCode
        public int responseCode;

        // rtnMsg
        public String responseMsg;

        public String data;

        public Response() {
        }

        public Response(int responseCode, String responseMsg) {
            this.responseCode = responseCode;
            this.responseMsg = responseMsg;
        }

        public boolean isSuccessful() {
            // Only code 0 counts as success, and any other code, negative ones included, is a
            // failure.
            return responseCode == 0;
        }

        @Override
        public String toString() {
            return responseCode + ":" + responseMsg + ": " + data;
        }

        /**
         * The raw TypedResponse copies the code and message. The parser runs only for code 0, so
         * for any other code the typed data stays null.
         */
        public <T> TypedResponse<T> toTypedResponse(Parser<T> parser) {
            TypedResponse res = new TypedResponse(this);
            if (res.responseCode == 0) {
                res.setData(parser.parser(data));
            }
            return res;
        }
    }

    // A response object with type
    public static class TypedResponse<T> {
        public int responseCode;
        public String responseMsg;
        /**
         * Null unless toTypedResponse saw code 0 and set it from the parser.
         */
        public T data;

        public void setData(T data) {
            this.data = data;
        }

        public TypedResponse(Response response) {
            this.responseCode = response.responseCode;
            this.responseMsg = response.responseMsg;
        }

        @Override
        public String toString() {
            return responseCode + ":" + responseMsg + ":" + data;
        }
    }

    public static String flashLivePrompt() {
        // Each of these URL builders reads the host at call time, so they follow any host change,
        // unlike the deprecated fields above.
        return BuildSettings.getWEB_HOST() + "/v4/export/liveness/alert";
    }

    public static String cardIccidGps() {
        return BuildSettings.getWEB_HOST() + "/v1/data/gps";
    }

    public static String cardList() {
        return BuildSettings.getWEB_HOST() + "/v4/business/store/getCardInfoList";
    }

    public static String goActivate() {
        return BuildSettings.getWEB_HOST() + "/v4/business/store/activateNow";
    }

    public static String sellCardUrl() {
        return BuildSettings.getWEB_HOST() + "/mimobile-business/html/card_sell_register.html";
    }

    public static String controllerReadCard() {
        return BuildSettings.getWEB_HOST() + "/v4/business/store/identitySwitch";
    }

    public static String userConfirmUrl() {
        return BuildSettings.getWEB_HOST() + "/v4/export/liveness";
    }

    public static String simRegistrationUrl() {
        return BuildSettings.getWEB_HOST() + "/mimobile-business/html/card_sell_register.html#/sim_registration";
    }

    public static String customizeUserAgent(Context context) {
        // If getVersionName failed, the version placeholder prints as "null".
        return String.format(USER_AGENT, getVersionName(context), Build.VERSION.SDK_INT,
                Build.DEVICE, CommonUtils.isMIUI(), "xiaomi", Build.BRAND);
    }

    public static Response request(Context context, String url, Map<String,String> params, int type) {
        // Sends without the account fields and blocks the calling thread for the whole request.
        return makeHttpRequest(context, url, params, type, false);
    }

    public static Response makeHttpRequest(Context context, String url, Map<String,String> data, int type, boolean needAccount) {
        try {
            Map<String, String> extraData = new HashMap<>();
            // The account user id and token go into the extra map, which is sent along with the
            // caller's parameters.
            if(needAccount) {
                String identity = FlutterSpUtils.Companion.getInstance().getUserIdCompat();
                String serviceToken = FlutterSpUtils.Companion.getInstance().getToken();

                extraData.put("userId", identity);
                extraData.put("serviceToken", serviceToken);
                // This reads the same getToken value as serviceToken, so serviceWXToken, when
                // present, carries that same token.
                String weChatToken = FlutterSpUtils.Companion.getInstance().getToken();
                if(!TextUtils.isEmpty(weChatToken)){
                    extraData.put("serviceWXToken", weChatToken);
                }

                if (extraData.size() <= 0) {
                    return null;
                }
            }

            // Done whatever needAccount is, so any request with a stored non-empty token sends it
            // both as an extra field and as a header.
            String weChatToken = FlutterSpUtils.Companion.getInstance().getToken();

            Map<String, String> header = new HashMap<>();
            if (!TextUtils.isEmpty(weChatToken)) {
                extraData.put("serviceWXToken", weChatToken);
                header.put("serviceWXToken", weChatToken);
            }
            // The system agent string comes first and the custom suffix follows. If that property
            // is null, the header starts with the text "null".
            header.put("User-Agent", System.getProperty("http.agent") + customizeUserAgent(context));
            header.put("DistinctId", SensorsData.Companion.getManager().getDistinctId());

            // A failure while adding these headers is only logged, and the request still goes out
            // with the headers set so far.
            try {
                header.put("package-name", context.getPackageName());
                header.put("version", getVersionName(context));
                header.put("os", "Android");
            } catch (Exception ignore) {
                MiLogan.warn(ignore);
            }
            StringBuilder params = new StringBuilder();
            // Builds log text with one "key: value" line per parameter. A null map throws here and
            // the method returns null.
            for (Map.Entry<String,String> entry : data.entrySet()) {
                params.append(entry.getKey());
                params.append(": ");
                params.append(entry.getValue());
                params.append("\n");
            }
            MiLogan.d(TAG, "url=" + url + "\nparams：\n" + params);

            SimpleRequest.StringContent result;
            // Only HTTP_TYPE_POST posts. The two calls take the header and extra maps in different
            // argument positions.
            if (type == HTTP_TYPE_POST) {
                result = SimpleRequest.postAsString(url, data, extraData, header, true, TIME_OUT);
            } else {
                result = SimpleRequest.getAsString(url, data, header, extraData, true, TIME_OUT);
            }
            if (null != result) {
                // rtnCode is required, so getInt throws when it is missing or not a number and the
                // method returns null. rtnMsg and data are read optionally.
                JSONObject json = new JSONObject(result.getBody());
                Response response = new Response();
                response.responseCode = json.getInt("rtnCode");
                response.responseMsg = json.optString("rtnMsg");
                response.data = json.optString("data");

                MiLogan.d(TAG + " url=" + url + " response=" + result.getBody());

                // These two codes never reach the caller as a response. For code 501 with message
                // x, the text sent to Flutter is {"rtnCode":501,"rtnMsg":"x"}.
                if (response.responseCode == 501 || response.responseCode == 502) {
                    MiLogan.d(TAG, "liveness timeout intercepted, rtnCode=" + response.responseCode);
                    String rtnCodeStr = String.valueOf(response.responseCode);
                    final String callbackParams = "{\"rtnCode\":" + rtnCodeStr + ",\"rtnMsg\":\"" + response.responseMsg + "\"}";
                    // Posted to the main looper because finishing activities and calling into
                    // Flutter have to happen on the main thread, while this code runs on the
                    // request thread.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // 返回首页：注销所有Activity，只保留MainActivity
                        try {
                            // A failed cast or lookup is caught and logged, and Flutter is still
                            // notified afterwards.
                            MiMobileApplication app = (MiMobileApplication) context.getApplicationContext();
                            android.app.Activity mainActivity = app.getMainActivity();
                            List<Activity> activityList = app.getActivityCount();
                            if (activityList != null) {
                                for (Activity a : activityList) {
                                    // Skips the main activity and any activity already finishing,
                                    // so each other one is finished once.
                                    if (a != mainActivity && !a.isFinishing()) {
                                        a.finish();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "finish activities error", e);
                        }
                        // 回调Flutter
                        MiFlutterCommonPlugin flutterPlugin = MiFlutterCommonPlugin.Companion.getInstance();
                        // With no plugin instance, the activities are still finished but Flutter
                        // gets no callback.
                        if (flutterPlugin != null) {
                            flutterPlugin.invokeFlutterMethod("onLivenessTimeout", callbackParams);
                        }
                    });
                    // The caller gets null, the same as a failed request, while the main thread
                    // does the handling.
                    return null;
                }
                return response;
            }
        } catch (AuthenticationFailureException e) {
            // All three handlers only log. Control then falls to the final return, so
            // authentication failures, timeouts, JSON errors and everything else all come back as
            // null.
            Log.e(TAG, "makeHttpRequest", e);
            MiLogan.d("makeHttpRequest", e.toString());
        }
        catch (SocketTimeoutException e) {
            Log.e(TAG, "makeHttpRequest", e);
            MiLogan.d("makeHttpRequest", e.toString());
        }catch (Exception e) {
            Log.e(TAG, "makeHttpRequest", e);
            MiLogan.d("makeHttpRequest", e.toString());
        }

        return null;
    }

    /**
     * 解析参数串，格式如 key1=1&key2=2
     */
    public static Map<String,String> getExtraParam(String extraParams) {
        // For example, "a=1&b=2" gives {a=1, b=2}, and a repeated key keeps its last value.
        // "a=b=c" stores only b for a.
        Map<String,String> map = new HashMap<>();
        try {
            String[] split = extraParams.split("&");
            for (String s : split) {
                String[] kv = s.split("=");
                // A pair with no value, such as "k" or "k=", has no kv[1] and throws. The map then
                // keeps the pairs read before it and drops the rest. Null input returns an empty
                // map.
                map.put(kv[0], kv[1]);
            }
        }catch (Exception e){
            MiLogan.warn(e);
        }

        return map;
    }

    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // Stays null when the package lookup fails, and callers put that null into headers and
            // the user agent.
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }
}
