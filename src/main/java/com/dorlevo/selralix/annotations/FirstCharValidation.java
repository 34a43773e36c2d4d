package com.dorlevo.selralix.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Text in the annotated field (leading blanks not counted) must not start with any of
 * notAllowedFirstChars, a comma-separated list such as "0, 1, 2". An empty field fails unless
 * emptyAllowed.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FirstCharValidation {

    /**
     * Position of this rule among all rules of the form; lower runs first.
     */
    int order();

    /**
     * String resource of the message shown when the rule fails.
     */
    int messageResId();

    String notAllowedFirstChars();

    boolean emptyAllowed() default false;
}
