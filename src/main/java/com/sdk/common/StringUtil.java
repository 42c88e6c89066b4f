/*
 * Returns true for null or zero length; a string of spaces counts as non-empty.
 */
package com.sdk.common;

public class StringUtil {
    public static boolean IsNullOrEmpty(String input){
        return input == null || input.isEmpty();
    }
}
