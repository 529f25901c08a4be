/*
 * Treats null and zero-length text as empty; a string of spaces is not empty.
 */
package util;

/**
 * Text checks.
 */
public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
