package com.dorlevo.selralix.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotated text field must not be empty or blank.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Required {

    /**
     * Position of this rule among all rules of the form; lower runs first.
     */
    int order();

    /**
     * String resource of the message shown when the rule fails.
     */
    int messageResId();
}
