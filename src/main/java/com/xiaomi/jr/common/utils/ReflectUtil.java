package com.xiaomi.jr.common.utils;

import java.lang.reflect.Method;

public class ReflectUtil {
    /**
     * Calls a (possibly hidden) method by name; receiver null for a static method. Returns null
     * when the method is missing or throws.
     */
    public static Object invokeMethod(Class<?> clazz, String name, Class<?>[] parameterTypes, Object receiver, Object... args) {
        try {
            Method m = clazz.getDeclaredMethod(name, parameterTypes == null ? new Class<?>[0] : parameterTypes);
            m.setAccessible(true);
            return m.invoke(receiver, args);
        } catch (Exception e) {
            MifiLog.w("invokeMethod " + clazz.getName() + "." + name + " failed", e);
            return null;
        }
    }
}
