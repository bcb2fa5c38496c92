/*
 * Reads the device id of the phone's modem. On API 26 and later, getImei is called directly. On
 * earlier releases, getSubId finds the TelephonyManager's subscription id, through the public API
 * on API 30 and later or otherwise a reflected getSubId. A valid id is mapped to a SIM slot
 * through SubscriptionSlots, so the per-slot getDeviceId can be used.
 */
package telephony;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Device ids get helper. */
public class DeviceIds {

    /**
     * Cached after the first successful lookup, so reflection runs once per process.
     */
    public static Method subIdMethod;

    /**
     * 获取指定modem的设备id(IMEI/MEID等)
     */
    @SuppressLint("MissingPermission")
    @RequiresPermission(permission.READ_PHONE_STATE)
    public static String getDeviceId(TelephonyManager tm) {
        String imei;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            imei = ImeiApi26.getImei(tm);
        } else {
            //动态获取TelephonyManager.getSubId()

            int subId = getSubId(tm);
            // Integer.MAX_VALUE is the value getSubId returns when reflection fails or yields an
            // invalid id; in that case the default device id is read.
            if (subId == Integer.MAX_VALUE || subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                imei = tm.getDeviceId();
            } else {
                int slotId = SubscriptionSlots.slotIndexOf(subId);
                imei = tm.getDeviceId(slotId);
            }
        }
        return imei;
    }

    @SuppressLint("SoonBlockedPrivateApi")
    public static int getSubId(TelephonyManager tm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return SubscriptionIdApi30.getSubscriptionId(tm);
        }
        // Stays MAX_VALUE if the method is missing, is inaccessible or throws, or if it returns
        // INVALID_SUBSCRIPTION_ID.
        int subId = Integer.MAX_VALUE;
        try {
            if (subIdMethod == null) {
                subIdMethod = TelephonyManager.class.getDeclaredMethod("getSubId");
                subIdMethod.setAccessible(true);
            }
            Integer tmpId = (Integer) subIdMethod.invoke(tm);
            if (tmpId != null && tmpId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                subId = tmpId;
            }
        } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
            // ignore it
        }

        return subId;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static class ImeiApi26 {
        @SuppressLint("MissingPermission")
        @RequiresPermission(permission.READ_PHONE_STATE)
        public static String getImei(TelephonyManager tm) {
            return tm.getImei();
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    public static class SubscriptionIdApi30 {
        public static int getSubscriptionId(TelephonyManager tm) {
            return tm.getSubscriptionId();
        }
    }
}
