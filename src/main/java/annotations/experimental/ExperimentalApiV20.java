/*
 * Warning-level opt-in requirement for Kotlin callers, available only when compiling against
 * Kotlin 2.0 or later. CLASS retention keeps it in bytecode for the compiler but hides it from
 * reflection.
 */
package annotations.experimental;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.annotations.ClassAnnotationMarker;
import app.annotations.RetentionPolicyAnnotation;
import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;

@ClassAnnotationMarker
@RetentionPolicyAnnotation(AnnotationRetention.BINARY)
@Documented
@Retention(RetentionPolicy.CLASS)
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@SinceKotlin(version = "2.0")
public @interface ExperimentalApiV20 {
}
