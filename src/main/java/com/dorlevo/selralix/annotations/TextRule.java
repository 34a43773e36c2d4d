package com.dorlevo.selralix.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotated text field must hold at least minLength characters (leading and trailing blanks
 * not counted). With emptyAllowed, an empty field passes as well.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TextRule {

    /**
     * Position of this rule among all rules of the form; lower runs first.
     */
    int order();

    /**
     * String resource of the message shown when the rule fails.
     */
    int messageResId();

    int minLength();

    boolean emptyAllowed() default false;
}
