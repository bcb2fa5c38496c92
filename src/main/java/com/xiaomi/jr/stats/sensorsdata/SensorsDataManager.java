/*
 * Keeps the process-wide SensorsData in a static field that starts as the no-op
 * EmptySensorsDataImpl, so get works before initInstance replaces it. initInstance logs the swap
 * through MifiLogAspect's around advice instead of calling MifiLog.d directly. The Gson helpers
 * convert between a JSON object string and a string map.
 */
package com.xiaomi.jr.stats.sensorsdata;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.MifiLogAspect;

import java.lang.reflect.Type;
import java.util.Map;

import org.aspectj.lang.JoinPoint;

import weaver.Factory;

public class SensorsDataManager {
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static SensorsData sInstance;

    static {
        // Must run before any log call, since initInstance builds its join point from ajc$tjp_0.
        ajc$preClinit();
        sInstance = new EmptySensorsDataImpl();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SensorsDataManager.java", SensorsDataManager.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("89", "d", "com.xiaomi.jr.common.utils.MifiLog", "java.lang.String:[Ljava.lang.String;",
                        "message:options", "", "void"), 15);
    }

    public static SensorsData get() {
        return sInstance;
    }

    public static void initInstance(SensorsData instance) throws Throwable {
        sInstance = instance;

        // The MifiLog.d call is routed through MifiLogAspect's around advice
        Object[] closureState = new Object[3];
        // Slot order 0 message, 1 options, 2 join point must match the casts in
        // SensorsDataManager$AjcClosure1.run.
        String message = (String) (closureState[0] = "instance is initiated to " + instance);
        String[] options = (String[]) (closureState[1] = new String[0]);
        closureState[2] = Factory.makeJP(ajc$tjp_0, null, null, message, options);
        MifiLogAspect.aspectOf()
                .aroundCallAutoTaggedMifiLog(new SensorsDataManager$AjcClosure1(closureState).linkClosureAndJoinPoint(0));
    }

    /**
     * Parses a JSON object such as {"a":"1"} into a map from a to 1; malformed JSON makes Gson
     * throw JsonSyntaxException.
     */
    public static Map<String, String> buildStatMap(String statStr) {
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        return new Gson().fromJson(statStr, type);
    }

    public static String buildStatStr(Map statMap) {
        return new Gson().toJson(statMap);
    }

    public static final void d_aroundBody0(String message, String[] options, JoinPoint joinPoint) {
        MifiLog.d(message, options);
    }
}
