/*
 * Handles events from the push SDK's intent service. A new client id is saved in private
 * preferences. A pass-through payload becomes a PushMessage for the default boot app. Depending on
 * the auto-notification setting and the message itself, it is either broadcast as a notification
 * or handed to the page's "receive" script. When the script cannot run, the message is queued for
 * later. Every non-empty message is also recorded in the push message list. All other callbacks
 * only log.
 */
package com.selsalia.benben.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import io.dcloud.common.adapter.util.Logger;
import io.dcloud.common.util.BaseInfo;
import io.dcloud.common.util.PdrUtil;
import io.dcloud.feature.aps.APSFeatureImpl;
import io.dcloud.feature.aps.AbsPushService;
import io.dcloud.feature.aps.PushMessage;

public class GtPushService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e("api2", "onReceiveClientId: " + clientId);
        // commit writes synchronously, so the id is stored before this callback returns.
        SharedPreferences prefs = context.getSharedPreferences("clientid_igexin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(AbsPushService.PUSH_CLIENT_ID_NAME, clientId);
        editor.commit();
    }

    @Override
    public void onReceiveServicePid(Context context, int pID) {

    }

    /**
     * 透传方式
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        Log.e("api2", "gtTransmitMessage: " + gtTransmitMessage.getMessageId());

        byte[] payload = gtTransmitMessage.getPayload();
        if (payload != null) {
            // Decoded with the platform default charset.
            String text = new String(payload);
            // Empty payload text produces no message at all.
            if (!PdrUtil.isEmpty(text)) {
                Logger.e("GTIntentService", "onReceiveMessageData -> msg data= " + text);
                String appId = BaseInfo.sDefaultBootApp;
                PushMessage message = new PushMessage(text, appId, getApplicationName(context));
                // With auto-notification on, a message that needs a notification is broadcast.
                // Otherwise delivery to the script is tried, and a false result means it is queued
                // for later.
                if (AbsPushService.getAutoNotification(context, appId, "igexin")) {
                    if (message.needCreateNotifcation()) {
                        APSFeatureImpl.sendCreateNotificationBroadcast(context, appId, message);
                    } else if (!APSFeatureImpl.execScript(context, "receive", message.toJSON())) {
                        APSFeatureImpl.addNeedExecReceiveMessage(context, message);
                    }
                } else if (!APSFeatureImpl.execScript(context, "receive", message.toJSON())) {
                    APSFeatureImpl.addNeedExecReceiveMessage(context, message);
                }
                // Runs for every non-empty message, whichever branch delivered it.
                APSFeatureImpl.addPushMessage(context, appId, message);
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.e("api2", "onReceiveCommandResult: " + gtCmdMessage.getAction());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.e("api2", "onNotificationMessageArrived: " + gtNotificationMessage.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.e("api2", "onNotificationMessageClicked: " + gtNotificationMessage.getMessageId());
    }

    /**
     * 通过包名获取应用程序的名称。
     */
    public String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }
}
