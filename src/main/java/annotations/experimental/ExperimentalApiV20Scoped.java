/*
 * Kotlin 2.0 warning-level opt-in marker limited to types and methods. Java's Target lists TYPE
 * and METHOD, and the Kotlin-side TargetAnnotation lists CLASS and FUNCTION, so the two lists have
 * to change together. It is kept in class files but is not visible at runtime.
 */
package annotations.experimental;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.annotations.ClassAnnotationMarker;
import app.annotations.RetentionPolicyAnnotation;
import app.annotations.TargetAnnotation;
import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@ClassAnnotationMarker
@RetentionPolicyAnnotation(AnnotationRetention.BINARY)
@TargetAnnotation(allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.FUNCTION})
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@SinceKotlin(version = "2.0")
public @interface ExperimentalApiV20Scoped {
}
