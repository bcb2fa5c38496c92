/*
 * Method annotation readable at runtime; targetType, the int modifiers and name are required
 * because none declares a default.
 */
package aop.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodSignatureMatch {
    String targetType();
    int modifiers();
    String name();
}
