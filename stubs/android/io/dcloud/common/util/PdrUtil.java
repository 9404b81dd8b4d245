package io.dcloud.common.util;

/**
 * Stand-in for the hybrid-app runtime's PdrUtil.
 */
public class PdrUtil {

    public static boolean isEmpty(Object value) {
        return value == null || value.toString().isEmpty();
    }
}
