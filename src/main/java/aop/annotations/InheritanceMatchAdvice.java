/*
 * Runtime-visible method annotation pairing a target type pattern with parent types and an
 * isExtends flag; all three are required because none has a default.
 */
package aop.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InheritanceMatchAdvice {
    String targetTypePattern();
    String parentTypes();
    boolean isExtends();
}
