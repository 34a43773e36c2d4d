/*
 * An InputFilter that keeps only letters, only digits, or both, plus caller-given extra
 * characters. The constructor builds one bracket regex, and filter tests each inserted char
 * against it, dropping the chars that fail.
 */
package com.dorlevo.selralix.utils;

import android.support.annotation.IntDef;
import android.text.InputFilter;
import android.text.Spanned;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SpecialCharInputFilter implements InputFilter {

    /**
     * The annotation lets lint flag ints outside the three constants at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ALPHABETS_ONLY, NUMBERS_ONLY, ALPHANUMERIC})
    public @interface Characters {
    }

    public static final int ALPHABETS_ONLY = 0;
    public static final int NUMBERS_ONLY = 1;
    public static final int ALPHANUMERIC = 2;

    private String regex;

    /**
     * @param requiredChars - ALPHABETS_ONLY, NUMBERS_ONLY, ALPHANUMERIC
     * @param except        - except characters
     */
    public SpecialCharInputFilter(@Characters int requiredChars, String except) {

        switch (requiredChars) {
            case ALPHABETS_ONLY:
                regex = "^[\\p{L}";
                break;
            case NUMBERS_ONLY:
                regex = "^[\\p{N}";
                break;
            case ALPHANUMERIC:
                regex = "^[\\p{L}\\p{N}";
                break;
        }

        // except is inserted into the bracket class verbatim, so "]", "\\", "^" or "-" in it
        // change the class. For example, ALPHABETS_ONLY with " ." gives ^[\p{L} .]+$.
        regex += except + "]+$";
    }

    /**
     * @param requiredChars - ALPHABETS_ONLY, NUMBERS_ONLY, ALPHANUMERIC
     */
    public SpecialCharInputFilter(@Characters int requiredChars) {
        this(requiredChars, "");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        CharSequence ret = null;
        // Returns null, which keeps the input unchanged, when every char matches.
        for (int i = start; i < end; i++) {
            String character = String.valueOf(source.charAt(i));
            if (!character.matches(regex)) {
                // On the first failing char, the insertion is rebuilt from the passing chars only.
                // For example, NUMBERS_ONLY turns a pasted "12a3" into "123", as a plain String
                // without the source's spans.
                StringBuilder kept = new StringBuilder();
                for (int j = start; j < end; j++) {
                    String c = String.valueOf(source.charAt(j));
                    if (c.matches(regex)) {
                        kept.append(c);
                    }
                }
                ret = kept.toString();
                break;
            }
        }
        return ret;
    }
}
