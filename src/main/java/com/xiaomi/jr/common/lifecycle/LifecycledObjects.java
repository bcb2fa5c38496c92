package com.xiaomi.jr.common.lifecycle;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.SparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Hands an object to another screen by its hashCode: bind keeps it until unbind, or until the
 * binding context (when it has a lifecycle) is destroyed.
 */
public class LifecycledObjects {
    private static final SparseArray<Object> sObjects = new SparseArray<>();

    public static void bind(Object object, Context context) {
        final int id = object.hashCode();
        synchronized (sObjects) {
            sObjects.put(id, object);
        }
        while (context instanceof ContextWrapper && !(context instanceof LifecycleOwner)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    unbind(id);
                }
            });
        }
    }

    public static Object get(int id) {
        synchronized (sObjects) {
            return sObjects.get(id);
        }
    }

    public static void unbind(int id) {
        synchronized (sObjects) {
            sObjects.remove(id);
        }
    }
}
