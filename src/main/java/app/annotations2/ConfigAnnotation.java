/*
 * Class-retained annotation with one int element that defaults to two, plus shared constants. It
 * declares no @Target, so Java's default applicability rules decide where it may be placed.
 */
package app.annotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.annotations.ClassAnnotationMarker;
import app.annotations.RetentionPolicyAnnotation;
import kotlin.annotation.AnnotationRetention;
import nullness.NotNullMarker;

@RetentionPolicyAnnotation(AnnotationRetention.BINARY)
@ClassAnnotationMarker
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ConfigAnnotation {
    /**
     * Fields declared in an annotation type are implicitly public static final, so these serve as
     * named constants for element values.
     */
    int TWO = 2;
    int THREE = 3;
    int FOUR = 4;
    int FIVE = 5;

    int otherwise() default TWO;

    @NotNullMarker
    ConfigValues holder = ConfigValues.INSTANCE;

    final class ConfigValues { // 定义了一个内部类来传递常量
        public static final ConfigValues INSTANCE = new ConfigValues();
        public static final int TWO = 2;
        public static final int THREE = 3;
        public static final int FOUR = 4;
        public static final int FIVE = 5;
    }
}
