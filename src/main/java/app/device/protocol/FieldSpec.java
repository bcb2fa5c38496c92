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
    int length();

    /**
     * Optional index of the field; {@code -1} when not set.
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
    Class type();

    /**
     * Label of the field.
     */
    String label();

    /**
     * Byte offset of the field within its message.
     */
    int offset() default 0;

    /**
     * Optional byte mask of the field.
     */
    byte[] mask() default {0};
}
