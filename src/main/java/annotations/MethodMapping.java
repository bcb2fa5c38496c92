/*
 * Declares a source-only method annotation carrying a required string value and an optional array
 * of nested entries, each pairing a required name and int value with a mask that defaults to zero.
 */
package annotations;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface MethodMapping {

    @Retention(RetentionPolicy.SOURCE)
    @Target({})
    public @interface IntMappingEntry {

        int mask() default 0;

        @NonNull
        String name();

        int value();
    }

    @NonNull
    IntMappingEntry[] intMapping() default {};

    @NonNull
    String value();
}
