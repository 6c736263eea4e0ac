/*
 * Null or zero-length check; a string of only spaces counts as non-empty.
 */
package es.jalbelor.aft.util;

/**
 * String helpers.
 */
public class StringUtil {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
