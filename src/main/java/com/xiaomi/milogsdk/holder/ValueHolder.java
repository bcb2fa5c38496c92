package com.xiaomi.milogsdk.holder;

import androidx.annotation.Nullable;

public abstract class ValueHolder<T> {
    @Nullable
    public volatile T value;

    /**
     * Both fields are volatile so other threads see updates; value is nullable, and the shown code
     * does not tie it to initialized.
     */
    public volatile boolean initialized;

    /** Computes the value; callers store it in value and set initialized. */
    public abstract T create();

}
