/*
 * Memberless opt-in marker at warning level: Kotlin code using a marked API gets a compiler
 * warning unless it opts in. It is recorded in class files but is not readable at runtime, and is
 * available from Kotlin 1.4.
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
@SinceKotlin(version = "1.4")
public @interface ExperimentalApiV14 {
}
