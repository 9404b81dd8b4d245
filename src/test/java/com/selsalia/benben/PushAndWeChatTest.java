/*
 * Checks how GtPushService routes transmitted push messages, and that the two WX entry activities
 * are exported and finish at once. The push test drives four messages through one service
 * instance, changing the auto-notification flag and the receive listener between them. It then
 * counts notifications, queued entries, page scripts and recorded messages. Neither test uses the
 * stub server.
 */
package com.selsalia.benben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.selsalia.ServerTest;
import com.selsalia.benben.service.GtPushService;
import com.selsalia.benben.wxapi.WXEntryActivity;
import com.selsalia.benben.wxapi.WXPayEntryActivity;

import io.dcloud.feature.aps.APSFeatureImpl;
import io.dcloud.feature.aps.AbsPushService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushAndWeChatTest {

    @Test
    public void transparentMessagesAreNotifiedHandedToTheListenerOrQueued() {
        // These are static lists shared across tests; they are cleared so that the counts start
        // from zero.
        APSFeatureImpl.MESSAGES.clear();
        APSFeatureImpl.NEED_EXEC_RECEIVE.clear();
        GtPushService service = Robolectric.buildService(GtPushService.class).create().get();
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        String[] messages = {"{\"title\":\"Hi\",\"content\":\"A new comment\"}", "{\"payload\":\"p1\"}", "{\"payload\":\"p2\"}", "{\"title\":\"Hi\",\"content\":\"Again\"}"};
        List<String> page = new ArrayList<>();
        // Message 0 (auto on, no listener) gives the single notification. Message 1 (no listener)
        // is queued in NEED_EXEC_RECEIVE. Message 2 goes to the page through the listener. Message
        // 3 (auto off, listener set) also goes to the page, not to a notification.
        for (int i = 0; i < messages.length; i++) {
            if (i == 2) APSFeatureImpl.sReceiveListener = ServerTest.webview(null, page);
            AbsPushService.sAutoNotification = i < 3;
            service.onStartCommand(new Intent(GTIntentService.ACTION_TRANSMIT).putExtra(GTIntentService.EXTRA_MESSAGE_ID, "m" + i)
                    .putExtra(GTIntentService.EXTRA_PAYLOAD, messages[i].getBytes()), 0, i);
        }
        // Static listener is cleared so that it does not leak into later tests.
        APSFeatureImpl.sReceiveListener = null;
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("p1", APSFeatureImpl.NEED_EXEC_RECEIVE.get(0).payload);
        assertEquals(1, APSFeatureImpl.NEED_EXEC_RECEIVE.size());
        assertEquals(2, page.size());
        assertTrue(page.get(0), page.get(0).contains("p2") && page.get(1).contains("Again"));
        // All four messages are recorded in MESSAGES, whichever route each took.
        assertEquals(4, APSFeatureImpl.MESSAGES.size());
    }

    @Test
    public void weChatCallbacksAreExportedAndClose() throws Exception {
        for (Class<? extends Activity> type : List.of(WXEntryActivity.class, WXPayEntryActivity.class)) {
            assertTrue(RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), type), 0).exported);
            // setup runs through create, start and resume; by then the activity has already asked
            // to finish.
            assertTrue(Robolectric.buildActivity(type).setup().get().isFinishing());
        }
    }
}
