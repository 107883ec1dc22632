/*
 * Groups two annotations kept at runtime: one gives a type a name and one gives a field a name,
 * both readable by reflection.
 */
package com.didi.hawaii.mapsdkv2.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks map element types and their fields for the element inspector, under the names given.
 */
public @interface Inspectable {

    /**
     * Runtime retention is what lets reflection read these names while the app runs.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface Type {
        String name();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Property {
        String name();
    }
}
