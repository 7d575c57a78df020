/*
 * Truncates floats to two decimals, returning either a float or plain text.
 */
package com.mivoto.cpluse.utils;

import java.math.BigDecimal;

public class MCommonUtil {
    /** Cut (not rounded) to two decimals: 36.789 gives 36.78. */
    public static float keepTwoDecimalNoRound(float value) {
        // Going through String.valueOf keeps the float's printed digits. Its exact binary value
        // can sit just below them and would then lose the last cent when cut.
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
    }

    public static String keepTwoDecimalStringNoRound(float value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
    }
}
