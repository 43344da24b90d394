package com.vivo.mobilead.util;

/** Fills a text's placeholders. */
public class TextFormatUtils {

    /** {@link String#format} of the pattern; a pattern that does not fit its arguments stays as it is. */
    public static String format(String pattern, Object... args) {
        if (pattern == null) {
            return "";
        }
        try {
            return String.format(pattern, args);
        } catch (RuntimeException e) {
            return pattern;
        }
    }
}
