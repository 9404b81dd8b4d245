package io.dcloud.feature.aps;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.common.DHInterface.IWebview;

/**
 * Stand-in for the hybrid-app runtime's push feature: posts a message's notification, runs the
 * page's "receive" listener (sReceiveListener, the page's web view once it listens), queues what
 * no listener took, and stores every message.
 */
public class APSFeatureImpl {
    public static IWebview sReceiveListener;
    public static final List<PushMessage> NEED_EXEC_RECEIVE = new ArrayList<>();
    public static final List<PushMessage> MESSAGES = new ArrayList<>();

    public static void sendCreateNotificationBroadcast(Context context, String appId, PushMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(MESSAGES.size(), new Notification.Builder(context, "push")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.title)
                .setContentText(message.content)
                .build());
    }

    public static boolean execScript(Context context, String event, String json) {
        if (sReceiveListener == null || !"receive".equals(event)) return false;
        sReceiveListener.evalJS("plus.push.dispatch('receive', " + json + ");");
        return true;
    }

    public static void addNeedExecReceiveMessage(Context context, PushMessage message) {
        NEED_EXEC_RECEIVE.add(message);
    }

    public static void addPushMessage(Context context, String appId, PushMessage message) {
        MESSAGES.add(message);
    }
}
