/*
 * Reports the device's network state: the active NetworkInfo, whether the active link is cellular
 * or Wi-Fi, whether any Wi-Fi network exists, and the first non-loopback IP address. Each public
 * @AvoidANR query packs its arguments and a fresh execution join point into a closure. It then
 * hands that closure to AvoidANRAspect.aroundExecAvoidANRMethod. When the closure is proceeded, it
 * calls the two-argument twin method that holds the real logic. The static initializer must build
 * the join point descriptors before any wrapper runs. Each wrapper looks up its annotation by
 * reflection once and caches it in a static field. getNetworkType and isNetworkAvailable have no
 * wrapper and go through getNetworkInfo.
 */
package com.xiaomi.jr.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.xiaomi.jr.common.opt.AvoidANR;
import com.xiaomi.jr.common.opt.AvoidANRAspect;

import java.lang.annotation.Annotation;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.internal.Conversions;

import weaving.Factory;

public class NetworkUtils {
    /**
     * The two labels returned by getNetworkClass and matched by isWifiOr3GConnected, so changing
     * one changes what the other accepts.
     */
    private static final String WIFI = "WIFI";
    private static final String MOBILE = "MOBILE";

    // Join point metadata, filled in by ajc$preClinit()
    private static JoinPoint.StaticPart logCallJoinPoint;
    private static JoinPoint.StaticPart networkClassJoinPoint;
    private static JoinPoint.StaticPart ipAddressJoinPoint;

    private static JoinPoint.StaticPart networkInfoJoinPoint;
    private static JoinPoint.StaticPart wifiConnectedJoinPoint;
    private static JoinPoint.StaticPart wifiOr3GJoinPoint;
    // Cached @AvoidANR annotations of the advised methods
    private static Annotation ajc$anno$0;
    /**
     * Slot mapping: $0 getNetworkInfo, $1 getNetworkClass, $2 isWifiConnected, $3
     * isWifiOr3GConnected, $4 getIPAddress; each stays null until its wrapper first runs.
     */
    private static Annotation ajc$anno$1;
    private static Annotation ajc$anno$2;
    private static Annotation ajc$anno$3;
    private static Annotation ajc$anno$4;
    static {
        // Must run before any wrapper, since the wrappers pass these static parts to
        // Factory.makeJP.
        ajc$preClinit();
    }

    /**
     * Builds one static join point descriptor per advised method, plus one for the MifiLog.e call
     * made in getIPAddress's catch block.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("NetworkUtils.java", NetworkUtils.class);
        networkInfoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getNetworkInfo", "com.xiaomi.jr.common.utils.NetworkUtils", "android.content.Context", "context", "", "android.net.NetworkInfo"), 25);
        networkClassJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getNetworkClass", "com.xiaomi.jr.common.utils.NetworkUtils", "android.content.Context", "context", "", "java.lang.String"), 45);
        wifiConnectedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "isWifiConnected", "com.xiaomi.jr.common.utils.NetworkUtils", "android.content.Context", "context", "", "boolean"), 72);
        wifiOr3GJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "isWifiOr3GConnected", "com.xiaomi.jr.common.utils.NetworkUtils", "android.content.Context", "context", "", "boolean"), 101);
        // logMessageAdvice derives its tag from this signature: declaring type plus "." plus name,
        // then cut at the last '.', so the tag ends up as the MifiLog type name without the ".e"
        // suffix.
        logCallJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("89", "e", "com.xiaomi.jr.common.utils.MifiLog", "java.lang.String:[Ljava.lang.String;", "message:options", "", "void"), 135);
        ipAddressJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getIPAddress", "com.xiaomi.jr.common.utils.NetworkUtils", "boolean", "useIPv4", "", "java.lang.String"), 114);
    }

    private static final void logMessage(String message, String[] options, JoinPoint joinPoint) {
        MifiLog.e(message, options);
    }

    // Replaces the trailing options argument with the signature string cut at its last '.', then logs
    private static final void logMessageAdvice(String message, String[] options, JoinPoint joinPoint, MifiLogAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point args are {message, options}, so the last slot is o[1]; the empty options
        // array is swapped for a one-element array holding the tag before logging, and with no
        // args nothing is logged.
        Object[] o = proceedingJoinPoint.getArgs();
        if (o != null && o.length > 0) {
            String signatureName = proceedingJoinPoint.getSignature().getDeclaringTypeName() + "." + proceedingJoinPoint.getSignature().getName();
            o[o.length - 1] = new String[]{signatureName.substring(0, signatureName.lastIndexOf('.'))};
            logMessage((String) o[0], (String[]) o[1], proceedingJoinPoint);
        }
    }

    /**
     * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
     * match: an IPv4 string when useIPv4 is true, otherwise the first IPv6 one. Returns "" when
     * nothing matches or enumeration throws.
     */
    public static final String getIPAddress(boolean useIPv4, JoinPoint joinPoint) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        String iPAddress = address.getHostAddress();
                        boolean isIPv4 = address instanceof Inet4Address;
                        if (useIPv4) {
                            if (isIPv4) {
                                return iPAddress;
                            }
                        } else if (!isIPv4) {
                            // IPv6 host strings may carry a '%' scope suffix; it is cut off and
                            // the rest upper-cased, e.g. "fe80::1a2b%wlan0" becomes "FE80::1A2B".
                            int delim = iPAddress.indexOf('%');
                            return delim < 0 ? iPAddress.toUpperCase() : iPAddress.substring(0, delim).toUpperCase();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Builds a call join point carrying (message, options) and routes it through
            // logMessageAdvice, which tags it and logs via MifiLog.e; control then falls through
            // to the empty-string return.
            String message = "Exception throw when getIPaddress - " + e;
            String[] options = new String[0];
            JoinPoint logJoinPoint = Factory.makeJP(logCallJoinPoint, null, null, message, options);
            logMessageAdvice(message, options, logJoinPoint, MifiLogAspect.aspectOf(), (ProceedingJoinPoint) logJoinPoint);
        }
        return "";
    }

    /**
     * Boxes useIPv4 into the closure state, links the closure to a new execution join point, and
     * returns what the around advice yields, cast to String; any Throwable is rethrown unchanged
     * through sneakyThrow.
     */
    @AvoidANR
    public static String getIPAddress(boolean useIPv4) throws NoSuchMethodException {
        try {
            Object[] state = new Object[2];
            JoinPoint joinPoint = Factory.makeJP(ipAddressJoinPoint, null, null, Conversions.booleanObject(useIPv4));
            AvoidANRAspect aspect = AvoidANRAspect.aspectOf();
            state[0] = Conversions.booleanObject(useIPv4);
            state[1] = joinPoint;
            // The state array is filled first because IpAddressClosure.run reads state[0] and
            // state[1] when the advice proceeds.
            ProceedingJoinPoint proceedingJoinPoint = new IpAddressClosure(state).linkClosureAndJoinPoint(65536);
            // Reflection runs only while the cached slot is null; later calls reuse the stored
            // annotation.
            Annotation annotation = ajc$anno$4;
            if (annotation == null) {
                annotation = NetworkUtils.class.getDeclaredMethod("getIPAddress", boolean.class).getAnnotation(AvoidANR.class);
                ajc$anno$4 = annotation;
            }
            return (String) aspect.aroundExecAvoidANRMethod(proceedingJoinPoint, (AvoidANR) annotation);
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this throw is never reached; it only lets the method
            // end without a return value.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Classifies only the active network: cellular wins over Wi-Fi when both transports are
     * present, and "Unknown" covers no active network, missing capabilities, or another transport
     * such as Ethernet. There is no null check, so context must be non-null.
     */
    public static final String getNetworkClass(Context context, JoinPoint joinPoint) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        Network network = cm.getActiveNetwork();
        if (network != null) {
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return MOBILE;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return WIFI;
                }
            }
        }
        return "Unknown";
    }

    /**
     * Same wrapping as getIPAddress, with the Context as the only argument and ajc$anno$1 caching
     * the annotation.
     */
    @AvoidANR
    public static String getNetworkClass(Context context) {
        try {
            Object[] state = {context, Factory.makeJP(networkClassJoinPoint, null, null, context)};
            AvoidANRAspect aspect = AvoidANRAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new NetworkClassClosure(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                annotation = NetworkUtils.class.getDeclaredMethod("getNetworkClass", Context.class).getAnnotation(AvoidANR.class);
                ajc$anno$1 = annotation;
            }
            return (String) aspect.aroundExecAvoidANRMethod(proceedingJoinPoint, (AvoidANR) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * A null context yields null without touching system services; otherwise returns the active
     * NetworkInfo, which is itself null when no network is active.
     */
    public static final NetworkInfo getNetworkInfo(Context context, JoinPoint joinPoint) {
        if (context == null) {
            return null;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo();
    }

    /**
     * Same wrapping as getIPAddress, with the result cast to NetworkInfo and ajc$anno$0 caching
     * the annotation.
     */
    @AvoidANR
    public static NetworkInfo getNetworkInfo(Context context) {
        try {
            Object[] state = {context, Factory.makeJP(networkInfoJoinPoint, null, null, context)};
            AvoidANRAspect aspect = AvoidANRAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new NetworkInfoClosure(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = NetworkUtils.class.getDeclaredMethod("getNetworkInfo", Context.class).getAnnotation(AvoidANR.class);
                ajc$anno$0 = annotation;
            }
            return (NetworkInfo) aspect.aroundExecAvoidANRMethod(proceedingJoinPoint, (AvoidANR) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns the active network's type name, such as "WIFI" or "MOBILE", or null whenever
     * getNetworkInfo gives null, including for a null context.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo networkInfo = getNetworkInfo(context);
        if (networkInfo != null) {
            return networkInfo.getTypeName();
        }
        return null;
    }

    /**
     * A network that is still connecting counts as available, so true does not mean traffic can
     * already flow.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Scans all networks rather than the active one, unlike getNetworkClass, so a Wi-Fi network
     * that is not the default still yields true. A null context or missing ConnectivityManager
     * yields false.
     */
    public static final boolean isWifiConnected(Context context, JoinPoint joinPoint) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        Network[] networks = manager.getAllNetworks();
        for (Network network : networks) {
            if (network != null) {
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
                if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The advice returns an Object, so the Boolean boxed by WifiConnectedClosure is unboxed here
     * with Conversions.booleanValue.
     */
    @AvoidANR
    public static boolean isWifiConnected(Context context) throws NoSuchMethodException {
        try {
            Object[] state = {context, Factory.makeJP(wifiConnectedJoinPoint, null, null, context)};
            AvoidANRAspect aspect = AvoidANRAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new WifiConnectedClosure(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$2;
            if (annotation == null) {
                annotation = NetworkUtils.class.getDeclaredMethod("isWifiConnected", Context.class).getAnnotation(AvoidANR.class);
                ajc$anno$2 = annotation;
            }
            return Conversions.booleanValue(aspect.aroundExecAvoidANRMethod(proceedingJoinPoint, (AvoidANR) annotation));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Calls the public getNetworkClass, so that method's own around advice runs nested inside this
     * one; true for cellular or Wi-Fi, false for "Unknown".
     */
    public static final boolean isWifiOr3GConnected(Context context, JoinPoint joinPoint) {
        String networkClass = NetworkUtils.getNetworkClass(context);
        return TextUtils.equals(networkClass, WIFI) || TextUtils.equals(networkClass, MOBILE);
    }

    /**
     * Same wrapping as isWifiConnected, using WifiOr3GClosure and ajc$anno$3.
     */
    @AvoidANR
    public static boolean isWifiOr3GConnected(Context context) throws NoSuchMethodException {
        try {
            Object[] state = {context, Factory.makeJP(wifiOr3GJoinPoint, null, null, context)};
            AvoidANRAspect aspect = AvoidANRAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new WifiOr3GClosure(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$3;
            if (annotation == null) {
                annotation = NetworkUtils.class.getDeclaredMethod("isWifiOr3GConnected", Context.class).getAnnotation(AvoidANR.class);
                ajc$anno$3 = annotation;
            }
            return Conversions.booleanValue(aspect.aroundExecAvoidANRMethod(proceedingJoinPoint, (AvoidANR) annotation));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Generic erasure makes the cast a no-op at runtime, so checked exceptions such as
        // NoSuchMethodException leave methods that do not declare them.
        throw (T) throwable;
    }
}
