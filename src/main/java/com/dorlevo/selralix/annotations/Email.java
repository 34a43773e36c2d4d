package com.dorlevo.selralix.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Text in the annotated field must be an e-mail address of at least minLength characters. An
 * empty field passes; add {@link Required} where the address is mandatory.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Email {

    /**
     * Position of this rule among all rules of the form; lower runs first.
     */
    int order();

    /**
     * String resource of the message shown when the rule fails.
     */
    int messageResId();

    int minLength() default 0;
}
