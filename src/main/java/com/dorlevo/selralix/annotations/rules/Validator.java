package com.dorlevo.selralix.annotations.rules;

import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.dorlevo.selralix.annotations.Email;
import com.dorlevo.selralix.annotations.FirstCharValidation;
import com.dorlevo.selralix.annotations.Password;
import com.dorlevo.selralix.annotations.Required;
import com.dorlevo.selralix.annotations.TextRule;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Validates a form by reflection. The controller (usually the activity) holds its form views in
 * fields annotated with the rules of com.dorlevo.selralix.annotations; validate() reads those
 * fields and runs every rule in ascending "order". It stops at the first view that fails a rule and
 * reports it through onValidationFailed; each view whose rules all passed is reported through
 * onViewValidationSucceeded, and onValidationSucceeded follows when every rule passed. A field that
 * holds no view yet, or whose view is not shown (it or a parent not VISIBLE, or not in a window,
 * like the field of a dialog that is not showing), is left out. Everything
 * runs synchronously inside validate().
 */
public class Validator {

    /**
     * Receives the outcome of {@link Validator#validate()}.
     */
    public interface ValidationListener {

        void onValidationSucceeded();

        void onValidationFailed(View failedView, Rule<?> failedRule);

        void onViewValidationSucceeded(View validatedView);
    }

    private final Object controller;
    private ValidationListener validationListener;

    /**
     * A controller that is itself a ValidationListener becomes the listener.
     */
    public Validator(Object controller) {
        this.controller = controller;
        if (controller instanceof ValidationListener) {
            validationListener = (ValidationListener) controller;
        }
    }

    public void setValidationListener(ValidationListener validationListener) {
        this.validationListener = validationListener;
    }

    public void validate() {
        if (validationListener == null) {
            throw new IllegalStateException("Validator has no ValidationListener");
        }
        List<AnnotatedRule> rules = collectRules();
        Map<Field, Integer> lastRuleOfField = new HashMap<>();
        for (int i = 0; i < rules.size(); i++) {
            lastRuleOfField.put(rules.get(i).field, i);
        }
        for (int i = 0; i < rules.size(); i++) {
            AnnotatedRule annotatedRule = rules.get(i);
            View view = readView(annotatedRule.field);
            if (view == null || !isDisplayed(view)) {
                continue;
            }
            Rule<View> rule = createRule(annotatedRule.annotation, view.getContext());
            if (!rule.isValid(view)) {
                validationListener.onValidationFailed(view, rule);
                return;
            }
            if (lastRuleOfField.get(annotatedRule.field) == i) {
                validationListener.onViewValidationSucceeded(view);
            }
        }
        validationListener.onValidationSucceeded();
    }

    /**
     * Every rule annotation on the fields of the controller's class and its app superclasses,
     * sorted by order (ties keep declaration order).
     */
    private List<AnnotatedRule> collectRules() {
        List<AnnotatedRule> rules = new ArrayList<>();
        for (Class<?> type = controller.getClass();
             type != null && type != Object.class && !type.getName().startsWith("android.");
             type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                for (Annotation annotation : field.getDeclaredAnnotations()) {
                    int order;
                    if (annotation instanceof Required) {
                        order = ((Required) annotation).order();
                    } else if (annotation instanceof TextRule) {
                        order = ((TextRule) annotation).order();
                    } else if (annotation instanceof Email) {
                        order = ((Email) annotation).order();
                    } else if (annotation instanceof Password) {
                        order = ((Password) annotation).order();
                    } else if (annotation instanceof FirstCharValidation) {
                        order = ((FirstCharValidation) annotation).order();
                    } else {
                        continue;
                    }
                    rules.add(new AnnotatedRule(field, annotation, order));
                }
            }
        }
        Collections.sort(rules, new Comparator<AnnotatedRule>() {
            @Override
            public int compare(AnnotatedRule first, AnnotatedRule second) {
                return first.order < second.order ? -1 : (first.order == second.order ? 0 : 1);
            }
        });
        return rules;
    }

    private View readView(Field field) {
        try {
            field.setAccessible(true);
            Object value = field.get(controller);
            if (value != null && !(value instanceof View)) {
                throw new IllegalStateException("Validation annotation on " + field.getName() + ", which does not hold a View");
            }
            return (View) value;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read field " + field.getName(), e);
        }
    }

    /**
     * As View.isShown: the view and every parent VISIBLE, up to a window. A view of a dialog that
     * is not showing (not attached to a window) is not displayed either.
     */
    private static boolean isDisplayed(View view) {
        return view.isShown();
    }

    private static Rule<View> createRule(Annotation annotation, Context context) {
        if (annotation instanceof Required) {
            Required required = (Required) annotation;
            return new TextViewRule(context.getString(required.messageResId())) {
                @Override
                boolean isValidText(String text) {
                    return !text.trim().isEmpty();
                }
            };
        } else if (annotation instanceof TextRule) {
            final TextRule textRule = (TextRule) annotation;
            return new TextViewRule(context.getString(textRule.messageResId())) {
                @Override
                boolean isValidText(String text) {
                    String trimmed = text.trim();
                    return (textRule.emptyAllowed() && trimmed.isEmpty()) || trimmed.length() >= textRule.minLength();
                }
            };
        } else if (annotation instanceof Email) {
            final Email email = (Email) annotation;
            return new TextViewRule(context.getString(email.messageResId())) {
                @Override
                boolean isValidText(String text) {
                    String trimmed = text.trim();
                    return trimmed.isEmpty()
                            || (trimmed.length() >= email.minLength() && Patterns.EMAIL_ADDRESS.matcher(trimmed).matches());
                }
            };
        } else if (annotation instanceof Password) {
            Password password = (Password) annotation;
            return new TextViewRule(context.getString(password.messageResId())) {
                @Override
                boolean isValidText(String text) {
                    return !text.isEmpty();
                }
            };
        } else {
            final FirstCharValidation firstChar = (FirstCharValidation) annotation;
            return new TextViewRule(context.getString(firstChar.messageResId())) {
                @Override
                boolean isValidText(String text) {
                    String trimmed = text.trim();
                    if (trimmed.isEmpty()) {
                        return firstChar.emptyAllowed();
                    }
                    for (String notAllowed : firstChar.notAllowedFirstChars().split(",")) {
                        String prefix = notAllowed.trim();
                        if (!prefix.isEmpty() && trimmed.startsWith(prefix)) {
                            return false;
                        }
                    }
                    return true;
                }
            };
        }
    }

    /**
     * A rule on the text of a TextView (an EditText in practice).
     */
    private abstract static class TextViewRule extends Rule<View> {

        TextViewRule(String failureMessage) {
            super(failureMessage);
        }

        @Override
        public boolean isValid(View view) {
            if (!(view instanceof TextView)) {
                throw new IllegalStateException("Text rule on a view that is not a TextView: " + view);
            }
            return isValidText(String.valueOf(((TextView) view).getText()));
        }

        abstract boolean isValidText(String text);
    }

    /**
     * One rule annotation found on a controller field.
     */
    private static final class AnnotatedRule {
        final Field field;
        final Annotation annotation;
        final int order;

        AnnotatedRule(Field field, Annotation annotation, int order) {
            this.field = field;
            this.annotation = annotation;
            this.order = order;
        }
    }
}
