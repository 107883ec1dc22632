/*
 * Returns the value unchanged, or throws a RuntimeException carrying errMsg when it is null.
 */
package com.didiglobal.rabbit.util;

public class Preconditions {
    public static <T> T checkNotNull(T value, String errMsg) {
        if (value == null) {
            throw new RuntimeException(errMsg);
        }
        return value;
    }
}
