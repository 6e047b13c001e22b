/*
 * Parses a string to an int, giving 0 instead of throwing.
 */
package com.ixnenor.common.utils;

public class StringUtils {

    /**
     * 空或不是数字时为 0
     */
    public static int toInt(String str) {
        try {
            // Null input, values outside the int range, and text like "1.5" also return 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
