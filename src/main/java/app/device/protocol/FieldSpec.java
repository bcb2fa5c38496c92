package app.device.protocol;

import com.newland.mtypex.result.Side;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes how an annotated field is laid out in a protocol message.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldSpec {

    /**
     * Length of the field in bytes.
     */
    int length() default -1;

    /**
     * Fixed size of the field in bytes; {@code -1} for a field of variable length.
     */
    int slot() default -1;

    /**
     * Attribute flags of the field.
     */
    byte flags() default 0;

    /**
     * Encoding mode of the field.
     */
    Side mode() default Side.NONE;

    /**
     * Type associated with the field.
     */
    Class type() default Void.class;

    /**
     * Label of the field.
     */
    String label() default "";

    /**
     * Position of the field among the fields of its message.
     */
    int offset() default 0;

    /**
     * Optional byte mask of the field.
     */
    byte[] mask() default {0};

    /**
     * The older form of the same layout: index for offset, maxLen/maxLength for length, codec
     * for type, name/description for label; minLen equal to maxLen makes a fixed field.
     */
    int index() default -1;

    int maxLen() default -1;

    int minLen() default -1;

    int maxLength() default -1;

    int minLength() default -1;

    Class codec() default Void.class;

    String name() default "";

    String description() default "";
}
