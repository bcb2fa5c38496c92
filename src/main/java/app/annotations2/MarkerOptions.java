/*
 * Source-retained meta-annotation for annotation types, carrying two boolean switches and an int
 * array. It matches LongValues except that value holds ints, and it is discarded at compilation.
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
public @interface MarkerOptions {
    // Off by default and, unlike open, undocumented.
    boolean flag() default false;

    /**
     * 某个非强制选项，默认不开启。
     */
    boolean open() default false;

    /**
     * 多个普通选项，默认不选择。
     */
    int[] value() default {};
}
