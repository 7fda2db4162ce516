package com.keenoor.toolkit.utils.money;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stand-in for the keenoor toolkit's MathUtil (not served by any registry): decimal division on
 * BigDecimal, with only the member this library calls.
 */
public class MathUtil {

    /** a / b to scale digits; roundingMode is a BigDecimal rounding constant (0 rounds up). */
    public static String divide(String a, String b, int scale, int roundingMode) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.valueOf(roundingMode)).toPlainString();
    }
}
