package com.marker.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Tags a class with the ids it is known by.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Marker {
    int[] ids();
}
