package io.dcloud.common.util;

/**
 * Stand-in for the hybrid-app runtime's BaseInfo: the id of the app that it boots.
 */
public class BaseInfo {
    public static String sDefaultBootApp = "__UNI__BENBEN";
}
