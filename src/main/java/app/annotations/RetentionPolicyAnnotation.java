/*
 * Declares a runtime-retained annotation for annotation types that records one Kotlin
 * AnnotationRetention value.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@TargetAnnotation(
   allowedTargets = AnnotationTarget.ANNOTATION_CLASS
)
@Retention(
   value = RetentionPolicy.RUNTIME
)
@Target(
   value = {ElementType.ANNOTATION_TYPE}
)
public @interface RetentionPolicyAnnotation {
   // If a use site leaves this out, the value is RUNTIME.
   AnnotationRetention value() default AnnotationRetention.RUNTIME;
}
