/*
 * Source-retained meta-annotation: it may only annotate other annotation types, and it is dropped
 * at compilation, so only source-level tools can read it.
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

@RetentionPolicyAnnotation(AnnotationRetention.SOURCE)
@TargetAnnotation(allowedTargets = {
        AnnotationTarget.ANNOTATION_CLASS,
})
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.ANNOTATION_TYPE)
public @interface LongValues {
    // Undocumented switch that, like open, stays off unless set; value below holds long options
    // and is empty by default.
    boolean flag() default false;

    /**
     * 某个非强制选项，默认不开启。
     */
    boolean open() default false;

    /**
     * 多个普通选项，默认不选择。
     */
    long[] value() default {};
}
