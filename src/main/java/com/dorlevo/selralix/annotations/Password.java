package com.dorlevo.selralix.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotated field is a password field and must not be empty. Its text is taken as typed,
 * blanks included.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Password {

    /**
     * Position of this rule among all rules of the form; lower runs first.
     */
    int order();

    /**
     * String resource of the message shown when the rule fails.
     */
    int messageResId();
}
