/*
 * Declares a single method that produces a value of type T.
 */
package com.xiaomi.mimobile.authentication.util;

public interface IFactory<T> {
    T create();
}
