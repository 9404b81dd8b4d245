package io.dcloud.common.DHInterface;

import android.app.Activity;

/**
 * Stand-in for the hybrid-app runtime's web view (the runtime is not served): the Activity that
 * hosts the page, and evalJS, where answers to the page go.
 */
public interface IWebview {
    Activity getActivity();

    void evalJS(String script);
}
