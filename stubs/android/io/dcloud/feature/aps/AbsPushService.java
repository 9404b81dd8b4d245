package io.dcloud.feature.aps;

import android.content.Context;

/**
 * Stand-in for the hybrid-app runtime's push service base: the prefs key of the client id, and
 * whether the app posts notifications itself (sAutoNotification, on by default).
 */
public abstract class AbsPushService {
    public static final String PUSH_CLIENT_ID_NAME = "clientid";
    public static boolean sAutoNotification = true;

    public static boolean getAutoNotification(Context context, String appId, String provider) {
        return sAutoNotification;
    }
}
