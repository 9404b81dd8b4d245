/*
 * Only the client-id and transmit actions reach a callback in this stub, and it never calls
 * onReceiveServicePid, onReceiveOnlineState, onReceiveCommandResult or the notification arrived
 * and clicked callbacks, which the push SDK does call.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the push SDK's service base: hands each delivered intent to its callback (the
 * client id, or a transparent message with its id and payload).
 */
public abstract class GTIntentService extends Service {
    public static final String ACTION_CLIENT_ID = "com.igexin.sdk.CLIENT_ID";
    public static final String ACTION_TRANSMIT = "com.igexin.sdk.TRANSMIT";
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_MESSAGE_ID = "messageid";
    public static final String EXTRA_PAYLOAD = "payload";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_CLIENT_ID.equals(intent.getAction())) {
            onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
        } else if (intent != null && ACTION_TRANSMIT.equals(intent.getAction())) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getByteArrayExtra(EXTRA_PAYLOAD)));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);
}
