/*
 * Reports whether a named class loads. Only ClassNotFoundException yields false; other errors
 * propagate.
 */
package com.torrotra.sdk;

public class ClassChecker {
    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
