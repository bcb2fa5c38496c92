/*
 * Builds statistics events for the ID card verification flow and sends them through
 * StatUtils.recordCountEventV2. Every event passes through the private three-argument
 * recordCountEventV2, which assembles the final parameter map. All methods use shared static
 * state: an application Context set by init, optional extra parameters from setEventParams, and
 * per-title start times. Until init runs, most entry points do nothing or return null. Page titles
 * come from string resources, often pattern strings filled with a side label (front/back) or a
 * state category (pick/scan/capture) derived from IDCardVerifyActivity.State. Exposure timing
 * pairs startStatTime with endStatTime or cancelStatTime under the same title.
 */
package com.xiaomi.jr.idcardverifier.utils;

import android.content.Context;
import android.text.TextUtils;

import com.megvii.idcardquality.bean.IDCardAttr;
import com.xiaomi.jr.idcardverifier.AppResources;
import com.xiaomi.jr.idcardverifier.IDCardVerifyActivity;
import com.xiaomi.jr.stats.StatUtils;

import java.util.HashMap;
import java.util.Map;

public class VerifyStatUtils {

    private static Context sContext;
    private static Map<String, String> sEventParams;
    /**
     * Start time in milliseconds, keyed by page title; a repeated startStatTime for the same title
     * overwrites the earlier one.
     */
    private static Map<String, Long> sRecordTimeMap = new HashMap<>();

    public static void cancelStatTime(String pageTitle) {
        if (TextUtils.isEmpty(pageTitle) || sContext == null) {
            return;
        }
        sRecordTimeMap.remove(pageTitle);
    }

    public static void endStatTime(String pageTitle) {
        if (TextUtils.isEmpty(pageTitle) || sContext == null || !sRecordTimeMap.containsKey(pageTitle)) {
            return;
        }
        // Example: a start at 10000 ms and an end at 11234 ms give delta 1234, which becomes 1.234
        // seconds and is formatted as "1.2".
        long delta = System.currentTimeMillis() - sRecordTimeMap.get(pageTitle);
        Map<String, String> map = new HashMap<>();
        map.put("duration", String.format("%.1f", delta * 1.0f / 1000));
        if (sEventParams != null) {
            // Shared params are added after duration, so a shared "duration" key would replace the
            // measured value.
            map.putAll(sEventParams);
        }
        recordCountEventV2("AppExpose", pageTitle, map);
        // The entry is removed, so a second endStatTime without a new start records nothing.
        sRecordTimeMap.remove(pageTitle);
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getStatKeyWithSide(int patternId, IDCardAttr.IDCardSide side) {
        if (side != null && sContext != null) {
            // Any side other than IDCARD_SIDE_FRONT is labelled as the back; patternId must be a
            // format string that takes this one label.
            String sideString = sContext.getString(side == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT ?
                    AppResources.string.stat_value_id_card_side_front : AppResources.string.stat_value_id_card_side_back);
            return sContext.getString(patternId, sideString);
        }
        return null;
    }

    public static String getStatKeyWithState(int patternId, IDCardVerifyActivity.State state) {
        if (sContext != null) {
            String extra = getStatValueForState(state);
            if (!TextUtils.isEmpty(extra)) {
                return sContext.getString(patternId, extra);
            }
        }
        return null;
    }

    /**
     * Front-side states map to the front label; back-side states and
     * UPLOAD_AND_VERIFY_PICK_PHOTO_ONGOING map to the back label; any other state gives null.
     */
    private static String getStatValueForSide(IDCardVerifyActivity.State state) {
        if (state == null || sContext == null) {
            return null;
        }
        String statSide = null;
        switch (state) {
            case PICK_FRONT_SIDE_PREVIEW:
            case SCAN_FRONT_SIDE_ONGOING:
            case UPLOAD_SCAN_FRONT_SIDE_ONGOING:
            case UPLOAD_SCAN_FRONT_SIDE_SUCCESS:
            case CAPTURE_FRONT_SIDE_ONGOING:
            case CAPTURE_FRONT_SIDE_COMPLETE:
            case UPLOAD_CAPTURE_FRONT_SIDE_ONGOING:
            case UPLOAD_CAPTURE_FRONT_SIDE_SUCCESS:
                statSide = sContext.getString(AppResources.string.stat_value_id_card_side_front);
                break;
            case PICK_BACK_SIDE_PREVIEW:
            case SCAN_BACK_SIDE_ONGOING:
            case UPLOAD_SCAN_BACK_SIDE_ONGOING:
            case UPLOAD_SCAN_BACK_SIDE_SUCCESS:
            case CAPTURE_BACK_SIDE_ONGOING:
            case CAPTURE_BACK_SIDE_COMPLETE:
            case UPLOAD_CAPTURE_BACK_SIDE_ONGOING:
            case UPLOAD_CAPTURE_BACK_SIDE_SUCCESS:
            case UPLOAD_AND_VERIFY_PICK_PHOTO_ONGOING:
                statSide = sContext.getString(AppResources.string.stat_value_id_card_side_back);
                break;
            default:
                break;
        }
        return statSide;
    }

    /**
     * Groups states into pick, scan or capture by label resource. A state outside these lists
     * gives null, and the state-based stat methods then record nothing.
     */
    private static String getStatValueForState(IDCardVerifyActivity.State state) {
        if (state == null || sContext == null) {
            return null;
        }
        String stateString = null;
        switch (state) {
            case PICK_FRONT_SIDE_PREVIEW:
            case PICK_BACK_SIDE_PREVIEW:
            case UPLOAD_AND_VERIFY_PICK_PHOTO_ONGOING:
                stateString = sContext.getString(AppResources.string.stat_value_state_pick);
                break;
            case UPLOAD_SCAN_FRONT_SIDE_ONGOING:
            case UPLOAD_SCAN_BACK_SIDE_ONGOING:
            case SCAN_FRONT_SIDE_ONGOING:
            case SCAN_BACK_SIDE_ONGOING:
            case UPLOAD_SCAN_FRONT_SIDE_SUCCESS:
            case UPLOAD_SCAN_BACK_SIDE_SUCCESS:
                stateString = sContext.getString(AppResources.string.stat_value_state_scan);
                break;
            case CAPTURE_FRONT_SIDE_ONGOING:
            case CAPTURE_BACK_SIDE_ONGOING:
            case CAPTURE_FRONT_SIDE_COMPLETE:
            case CAPTURE_BACK_SIDE_COMPLETE:
            case UPLOAD_CAPTURE_FRONT_SIDE_ONGOING:
            case UPLOAD_CAPTURE_BACK_SIDE_ONGOING:
            case UPLOAD_CAPTURE_FRONT_SIDE_SUCCESS:
            case UPLOAD_CAPTURE_BACK_SIDE_SUCCESS:
                stateString = sContext.getString(AppResources.string.stat_value_state_capture);
                break;
            default:
                break;
        }
        return stateString;
    }

    public static void init(Context context) {
        // Only the application context is kept, so the static field never holds the caller's
        // Activity.
        sContext = context.getApplicationContext();
    }

    public static void recordCountEventV2(String event, String pageTitle) {
        // Unlike the other entry points, this one does not check init; before init the event is
        // still sent, just without productType.
        recordCountEventV2(event, pageTitle, sEventParams);
    }

    public static void setEventParams(Map<String, String> eventParams) {
        VerifyStatUtils.sEventParams = eventParams;
    }

    public static void startStatTime(String pageTitle) {
        if (TextUtils.isEmpty(pageTitle) || sContext == null) {
            return;
        }
        sRecordTimeMap.put(pageTitle, System.currentTimeMillis());
    }

    public static void stat(String action, int stringId) {
        if (sContext != null) {
            recordCountEventV2(action, sContext.getString(stringId), sEventParams);
        }
    }

    public static void statWithSide(int patternId, IDCardAttr.IDCardSide side, String action) {
        if (sContext != null) {
            String title = getStatKeyWithSide(patternId, side);
            if (!TextUtils.isEmpty(title)) {
                recordCountEventV2(action, title, sEventParams);
            }
        }
    }

    public static void statWithState(int patternId, IDCardVerifyActivity.State state, String action) {
        if (sContext != null) {
            String title = getStatKeyWithState(patternId, state);
            if (!TextUtils.isEmpty(title)) {
                recordCountEventV2(action, title, sEventParams);
            }
        }
    }

    // $AppClick 的 pageTitle 需要两个格式参数：index0 为状态，index1 为身份证面
    public static void statWithStateAndSide(int patternId, IDCardVerifyActivity.State state) {
        if (sContext != null) {
            // The state category and the side both come from the same state, so a state that maps
            // to only one of them records nothing.
            String stat = getStatValueForState(state);
            String side = getStatValueForSide(state);
            if (!TextUtils.isEmpty(stat) && !TextUtils.isEmpty(side)) {
                recordCountEventV2("$AppClick",
                        sContext.getString(patternId, stat, side), sEventParams);
            }
        }
    }

    private static void recordCountEventV2(String action, String title, Map<String, String> eventParams) {
        // Keys go in a fixed order and later puts win. eventParams may replace pageTitle and
        // productType, while "t", the send time in milliseconds, always overrides any key of the
        // same name.
        Map<String, String> params = new HashMap<>();
        params.put("pageTitle", title);
        if (sContext != null) {
            params.put("productType", sContext.getString(AppResources.string.stat_category_idcard_verifier));
        }
        if (eventParams != null) {
            params.putAll(eventParams);
        }
        params.put("t", String.valueOf(System.currentTimeMillis()));
        StatUtils.recordCountEventV2(action, params);
    }

    public static void stat(int stringId, Map<String, String> params) {
        if (sContext != null) {
            // When no map is given, the shared map itself is sent. Otherwise the shared params are
            // merged into the caller's own map, overriding its keys with the same names.
            if (params == null) {
                params = sEventParams;
            } else if (sEventParams != null){
                params.putAll(sEventParams);
            }
            recordCountEventV2("AppExpose", sContext.getString(stringId), params);
        }
    }

    public static void statWithStateAndSide(int patternId, IDCardVerifyActivity.State state, IDCardAttr.IDCardSide side) {
        // Sends the same event as the two-argument overload, but the side comes from the argument.
        // States that carry no side still record, as long as they have a state category.
        if (side == null || sContext == null) {
            return;
        }
        String stat = getStatValueForState(state);
        if (TextUtils.isEmpty(stat)) {
            return;
        }
        String sideString = sContext.getString(side == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT ?
                AppResources.string.stat_value_id_card_side_front : AppResources.string.stat_value_id_card_side_back);
        recordCountEventV2("$AppClick",
                sContext.getString(patternId, stat, sideString), sEventParams);
    }
}
