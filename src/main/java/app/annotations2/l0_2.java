package app.annotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a member kept visible only for tests or for older callers.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface l0_2 {}
