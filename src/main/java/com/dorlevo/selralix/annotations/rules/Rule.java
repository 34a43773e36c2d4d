package com.dorlevo.selralix.annotations.rules;

/**
 * One check on a form view, with the message to show when the view fails it.
 *
 * @param <T> the kind of view the rule checks
 */
public abstract class Rule<T> {

    private final String failureMessage;

    public Rule(String failureMessage) {
        this.failureMessage = failureMessage;
    }

    /**
     * Whether the view passes this rule.
     */
    public abstract boolean isValid(T view);

    public String getFailureMessage() {
        return failureMessage;
    }
}
