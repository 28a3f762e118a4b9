/*
 * Stand-in for the host platform's kd.hr.hbp.common.util.HRStringUtils, which no registry serves.
 * It has only the members that MServiceBo calls.
 */
package kd.hr.hbp.common.util;

public final class HRStringUtils {

    private HRStringUtils() {
    }

    /** True for null and for the empty string. */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** Null-safe equality: two nulls are equal, a null and a string are not. */
    public static boolean equals(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
