/*
 * Same opt-in marker shape as the 1.4 variant, but gated on Kotlin 1.9. Marked APIs warn until
 * callers opt in, and the annotation stays in class files without being visible to runtime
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
@SinceKotlin(version = "1.9")
public @interface ExperimentalApiV19 {
}
