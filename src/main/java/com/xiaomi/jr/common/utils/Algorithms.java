/*
 * Keeps a collection of weak references free of duplicates by comparing each referent with ==
 * rather than equals, so add, find and remove all go through the same linear scan in
 * findWeakReference.
 */
package com.xiaomi.jr.common.utils;

import java.lang.ref.WeakReference;
import java.util.Collection;

public class Algorithms {

    public static <T> boolean addWeakReference(Collection<WeakReference<T>> references, T object) {
        // Adding is skipped when an entry already refers to this very object; a null object is
        // never found, so it is always wrapped and added.
        if (findWeakReference(references, object) == null) {
            return references.add(new WeakReference<>(object));
        }
        return false;
    }

    public static <T> void clearAllWeakReferences(Collection<WeakReference<T>> references) {
        if (references != null) {
            references.clear();
        }
    }

    public static <T> WeakReference<T> findWeakReference(Collection<WeakReference<T>> references, T object) {
        if (references != null && object != null) {
            for (WeakReference<T> reference : references) {
                // Cleared references return null here and so never match a non-null object.
                if (reference.get() == object) {
                    return reference;
                }
            }
        }
        return null;
    }

    public static <T> boolean removeWeakReference(Collection<WeakReference<T>> references, T object) {
        WeakReference<T> findResult = findWeakReference(references, object);
        if (findResult != null) {
            references.remove(findResult);
            return true;
        }
        return false;
    }

}
