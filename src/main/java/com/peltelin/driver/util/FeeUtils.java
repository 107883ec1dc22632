/*
 * Reads fee texts into doubles and adds two fees in decimal.
 */
package com.peltelin.driver.util;

import java.math.BigDecimal;

/**
 * Fees as the backend sends them (decimal strings), read and summed without binary drift.
 */
public final class FeeUtils {

    private FeeUtils() {
    }

    /** The fee of the text; empty or unreadable text reads as 0. */
    public static double parseFee(String fee) {
        if (fee == null || fee.trim().isEmpty()) {
            return 0.0;
        }
        try {
            // Surrounding spaces are dropped first, so " 12.5 " reads as 12.5.
            return Double.parseDouble(fee.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public static double addFee(double a, double b) {
        // Each double goes through its text, so 0.1 plus 0.2 gives 0.3 rather than
        // 0.30000000000000004.
        return new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b))).doubleValue();
    }
}
