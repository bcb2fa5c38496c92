/*
 * Source-retained marker for fields, methods and parameters that is discarded at compilation, so
 * only source-level tools see it. The Kotlin target list names the same places as fields, value
 * parameters, functions and property accessors, and @Documented still lists it in generated API
 * docs.
 */
package app.annotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.annotations.ClassAnnotationMarker;
import app.annotations.RetentionPolicyAnnotation;
import app.annotations.TargetAnnotation;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@RetentionPolicyAnnotation(AnnotationRetention.SOURCE)
@TargetAnnotation(allowedTargets = {
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.FIELD,
})
@ClassAnnotationMarker
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface ParamFieldMarker {
}
