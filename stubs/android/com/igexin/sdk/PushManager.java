package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the push SDK, which is not served: initialize gives this install a client id and
 * hands it to the registered GTIntentService; no push server is reached.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<? extends GTIntentService> mService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("push_sdk", Context.MODE_PRIVATE);
        if (!prefs.contains("cid")) prefs.edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).commit();
        deliverClientId(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        mService = service;
        deliverClientId(context);
    }

    /**
     * The client id, or null before initialize.
     */
    public String getClientid(Context context) {
        return context.getSharedPreferences("push_sdk", Context.MODE_PRIVATE).getString("cid", null);
    }

    private void deliverClientId(Context context) {
        String clientId = getClientid(context);
        if (mService == null || clientId == null) return;
        context.startService(new Intent(context, mService).setAction(GTIntentService.ACTION_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }
}
