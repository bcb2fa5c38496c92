/*
 * Uses Throwable's own suppressed-exception methods when the Android SDK level read by reflection
 * is at least 19 or cannot be read, and otherwise defers to the base ThrowableStrategy.
 */
package runtime.jdk7

import kotlin.collections.q_2
import runtime.annotations.ExposedField
import runtime.compat.ThrowableStrategy

public open class Jdk7ThrowableStrategy : ThrowableStrategy() {

    private fun isSdkAtLeast(sdk: Int): Boolean {
        val current = ReflectSdkVersion.sdkInt
        // An unknown level counts as new enough: sdkInt 18 gives false and the base class is used,
        // while 19 or null uses Throwable's methods.
        return current == null || current >= sdk
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) cause.addSuppressed(exception) else super.addSuppressed(
            cause,
            exception
        )
    }

    override fun getSuppressed(exception: Throwable): List<Throwable> {
        return if (isSdkAtLeast(19)) q_2.t(exception.suppressed) else super.getSuppressed(exception)
    }

    /** 通过反射读取 Android SDK 版本；读取失败或不大于 0 时为 null。 */
    @Suppress("unused")
    object ReflectSdkVersion {
        @ExposedField
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
