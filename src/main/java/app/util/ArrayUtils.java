/*
 * Treats a null or zero-length string array as empty.
 */
package app.util;

public class ArrayUtils {
    public static boolean isEmpty(String[] strArr) {
        return strArr == null || strArr.length == 0;
    }
}
