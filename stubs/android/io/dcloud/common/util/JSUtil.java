package io.dcloud.common.util;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONObject;

/**
 * Stand-in for the hybrid-app runtime's JSUtil: an answer to the page becomes a script that the
 * page's web view evaluates.
 */
public class JSUtil {
    public static final int OK = 1;
    public static final int ERROR = 0;

    public static void execCallback(IWebview webview, String callbackId, String message, int status, boolean keepCallback) {
        webview.evalJS("plus.bridge.callbackFromNative(" + JSONObject.quote(callbackId) + ", {status: " + status
                + ", message: " + JSONObject.quote(message) + ", keepCallback: " + keepCallback + "});");
    }
}
