/*
 * Maps a subscription id to its SIM slot index. API 29 and later use the public
 * SubscriptionManager.getSlotIndex. Older releases reflect a static method, named getSlotIndex
 * from API 26 and getSlotId before that, and cache it in slotMethod. Any lookup failure yields
 * INVALID_SIM_SLOT_INDEX.
 */
package telephony;

import android.os.Build;
import android.telephony.SubscriptionManager;

import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** SubscriptionManager slot lookup helper. */
public class SubscriptionSlots {

    /**
     * Holds the resolved method after the first call, so later calls skip getDeclaredMethod.
     */
    public static Method slotMethod;

    /**
     * 获取subscription对应的slot index
     */
    public static int slotIndexOf(int subId) {
        int slotIndex = SubscriptionManager.INVALID_SIM_SLOT_INDEX;
        // An invalid subscription id returns INVALID_SIM_SLOT_INDEX at once, without any lookup.
        if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            return slotIndex;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                slotIndex = SlotIndexApi29.getSlotIndex(subId);
            } else {
                if (slotMethod == null) {
                    Class<?>[] paramTypes = new Class[]{int.class};
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        slotMethod = SubscriptionManager.class.getDeclaredMethod("getSlotIndex", paramTypes);
                    } else {
                        slotMethod = SubscriptionManager.class.getDeclaredMethod("getSlotId", paramTypes);
                    }
                    slotMethod.setAccessible(true);
                }
                // The reflected method is static, so the receiver is null; a null result keeps the
                // invalid default.
                Integer index = (Integer) slotMethod.invoke(null, subId);
                if (index != null) {
                    slotIndex = index;
                }
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // 反射失败时返回无效的slot index
        }
        return slotIndex;
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    public static class SlotIndexApi29 {
        public static int getSlotIndex(int subId) {
            return SubscriptionManager.getSlotIndex(subId);
        }
    }
}
