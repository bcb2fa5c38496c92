/*
 * Kept at runtime so reflection can read it from methods; the three strings have no defaults and
 * must all be set.
 */
package aop.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AnnotatedMethodMatch {
    String pattern();
    String kind();
    String annotation();
}
