/*
 * Reports whether a string holds any non-whitespace text: null, "" and "   " give false, while " a
 * " gives true.
 */
package com.zalberel.labourservicesuser.util;

public class StringUtils {
    public static boolean hasLength(String string) {
        return string != null && !"".equals(string.trim());
    }
}
