/*
 * Marker for constructors only, declared in both Java and Kotlin target terms. CLASS retention
 * keeps it past compilation while leaving it unreadable through runtime reflection.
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
        AnnotationTarget.CONSTRUCTOR,
})
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.CONSTRUCTOR)
public @interface ConstructorMarker {
}
