/*
 * Readable by reflection on methods at runtime; pointcut, message and isError have no defaults, so
 * every use supplies all three.
 */
package aop.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ErrorReportingAdvice {
    String pointcut();
    String message();
    boolean isError();
}
