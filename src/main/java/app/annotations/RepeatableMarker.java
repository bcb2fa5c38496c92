/*
 * Declares an empty marker annotation, retained at runtime, that only annotation types can carry;
 * its target and retention settings match ClassAnnotationMarker.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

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
public @interface RepeatableMarker {
}
