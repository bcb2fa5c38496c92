/*
 * Declares an empty final utility class with no members.
 */
package com.xiaomi.jr.common.utils;

public final class EmptyUtils {
}
