/*
 * Declares the runtime-retained, documented annotation that lists Kotlin AnnotationTarget values;
 * it marks itself and every other annotation type in this package.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@ClassAnnotationMarker
@TargetAnnotation(
   allowedTargets = AnnotationTarget.ANNOTATION_CLASS
)
@Retention(
   value = RetentionPolicy.RUNTIME
)
@Documented
@Target(
   value = {ElementType.ANNOTATION_TYPE}
)
public @interface TargetAnnotation {
   // This element has no default, so every use must list its targets.
   AnnotationTarget[] allowedTargets();
}
