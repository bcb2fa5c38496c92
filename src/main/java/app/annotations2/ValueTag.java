/*
 * Tag for fields and methods, including Kotlin property accessors, kept past compilation but
 * hidden from runtime reflection.
 */
package app.annotations2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.annotations.RetentionPolicyAnnotation;
import app.annotations.TargetAnnotation;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@RetentionPolicyAnnotation(AnnotationRetention.BINARY)
@TargetAnnotation(allowedTargets = {
        AnnotationTarget.FIELD,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER,
})
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface ValueTag {
    // No default is given, so every use must supply a string, for example @ValueTag("x").
    String value();
}
