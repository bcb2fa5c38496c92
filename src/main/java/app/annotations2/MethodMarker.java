/*
 * Method-only marker kept past compilation but not at runtime; its Kotlin target list adds
 * property getters and setters, and unlike FunctionMarker it carries neither @Documented nor
 * ClassAnnotationMarker.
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
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER,
})
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface MethodMarker {
}
