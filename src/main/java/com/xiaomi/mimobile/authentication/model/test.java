/*
 * Serializable holder for a nullable string a and an int b, each with a plain getter and setter; a
 * starts as null and b as 0.
 */
package com.xiaomi.mimobile.authentication.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public final class test implements Serializable {

    @Nullable
    private String a;
    private int b;

    @Nullable
    public final String getA() {
        return this.a;
    }

    public final int getB() {
        return this.b;
    }

    public final void setA(@Nullable String a) {
        this.a = a;
    }

    public final void setB(int b) {
        this.b = b;
    }
}
