package io.dcloud.common.DHInterface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the hybrid-app runtime's plug-in base class: the runtime creates the plug-in, calls
 * onStart, then the page's functions by name.
 */
public abstract class StandardFeature {

    public void onStart(Context pContext, Bundle savedInstanceState, String[] args) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
