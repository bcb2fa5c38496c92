/*
 * Holds a process-wide Throwable strategy, a version check that delegates to y_2.h.k, and a
 * reified cast that reports a classloader mismatch apart from an ordinary type mismatch.
 */
package runtime.compat

import kotlin.y_2
import runtime.annotations.ExposedField
import runtime.platform.DefaultThrowableStrategy

/** 当前平台使用的 Throwable 处理实现。 */
@Suppress("unused")
@ExposedField
public val strategy: ThrowableStrategy = DefaultThrowableStrategy()

/** 判断当前版本是否不低于给定的版本号。 */
@SinceKotlin("1.2")
@Suppress("unused")
public fun isVersionAtLeast(major: Int, minor: Int, patch: Int): Boolean =
    y_2.h.k(major, minor, patch)

/**
 * 把 instance 强制转换为 reified T；转换失败且两者的类加载器不同时抛出 ClassNotFoundException，
 * 否则重新抛出 ClassCastException。
 */
@InlineOnly
public inline fun <reified T : Any> castOrThrow(instance: Any): T {
    return try {
        // Because T is reified, this cast checks the real type at the call site instead of being
        // unchecked.
        instance as T
    } catch (e: ClassCastException) {
        val instanceCl = instance.javaClass.classLoader
        val predicateCl = T::class.java.classLoader
        // Loaders compare by reference; a null loader means the bootstrap loader, so two
        // bootstrap-loaded types count as the same.
        if (instanceCl != predicateCl) {
            throw ClassNotFoundException(
                "Instance class was loaded from a different classloader: $instanceCl, base type classloader: $predicateCl",
                e
            )
        }
        throw e
    }
}
