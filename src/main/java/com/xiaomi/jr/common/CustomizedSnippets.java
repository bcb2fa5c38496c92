package com.xiaomi.jr.common;

import android.util.SparseArray;

/**
 * Hooks the host app installs by number (2: hide-mode permission check, 5: location report,
 * 9: diagnosis event, 10: before log collection); invoke runs the installed one, if any.
 */
public class CustomizedSnippets {
    public interface Snippet {
        Object invoke(Object... args);
    }

    private static final SparseArray<Snippet> sSnippets = new SparseArray<>();

    public static synchronized void register(int id, Snippet snippet) {
        sSnippets.put(id, snippet);
    }

    public static Object invoke(int id, Object... args) {
        Snippet snippet;
        synchronized (CustomizedSnippets.class) {
            snippet = sSnippets.get(id);
        }
        return snippet == null ? null : snippet.invoke(args);
    }
}
