/*
 * Runtime-visible class annotation that ties a byte payload to a target class, with an adapter
 * class that defaults to ContinuedResult.
 */
package app.device.protocol;

import com.newland.mtypex.result.ContinuedResult;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeMapping {
    byte[] payload();

    Class target();

    Class adapter() default ContinuedResult.class;
}
