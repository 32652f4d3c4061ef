package com.baihemob.ad.util;

public class ClassUtil {
    /** A new instance of the named class, or null when the class is absent or cannot be made. */
    public static Object createInstanceByClass(String className) {
        try {
            // A public or accessible no-arg constructor is required. Catching Throwable also turns
            // a missing class's linkage error into null.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            return null;
        }
    }
}
