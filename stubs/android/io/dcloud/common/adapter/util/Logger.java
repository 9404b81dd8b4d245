package io.dcloud.common.adapter.util;

import android.util.Log;

/**
 * Stand-in for the hybrid-app runtime's Logger.
 */
public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
