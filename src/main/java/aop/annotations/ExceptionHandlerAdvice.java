/*
 * Method-only and kept at runtime; each use must give both the pointcut and exceptionType strings,
 * which have no defaults.
 */
package aop.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExceptionHandlerAdvice {
    String pointcut();
    String exceptionType();
}
