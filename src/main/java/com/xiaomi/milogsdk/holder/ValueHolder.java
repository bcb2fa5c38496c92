package com.xiaomi.milogsdk.holder;

import annotations.Nullable;

public abstract class ValueHolder<T> {
    @Nullable
    public volatile T value;

    /**
     * Both fields are volatile so other threads see updates; value is nullable, and the shown code
     * does not tie it to ready.
     */
    public volatile boolean ready;

}
