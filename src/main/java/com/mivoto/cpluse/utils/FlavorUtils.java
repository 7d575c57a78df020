/*
 * Checks the flavour against the constant FLAVOR; since it is fixed to "cpluse", isCpluse always
 * returns true and the other two always return false.
 */
package com.mivoto.cpluse.utils;

/** The build flavour; this build is the cpluse one. */
public class FlavorUtils {
    private static final String FLAVOR = "cpluse";

    public static boolean isCpluse() {
        return "cpluse".equals(FLAVOR);
    }

    public static boolean isFitwinner() {
        return "fitwinner".equals(FLAVOR);
    }

    public static boolean isGlobal() {
        return "global".equals(FLAVOR);
    }
}
