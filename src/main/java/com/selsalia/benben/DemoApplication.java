package com.selsalia.benben;

import android.app.Application;

import com.igexin.sdk.PushManager;
import com.selsalia.benben.service.GtPushService;

public class DemoApplication extends Application {
    private static DemoApplication sApplication;

    public static DemoApplication getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }

    /**
     * 初始化推送: starts the push SDK and registers GtPushService for its callbacks.
     */
    public void initSdk() {
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, GtPushService.class);
    }
}
