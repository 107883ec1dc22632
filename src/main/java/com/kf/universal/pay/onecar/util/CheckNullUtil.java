/*
 * One check for a list that is null or has no elements; the private constructor keeps the holder
 * from being built.
 */
package com.kf.universal.pay.onecar.util;

import java.util.List;

public final class CheckNullUtil {

    private CheckNullUtil() {
    }

    public static boolean checkListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
