/*
 * Exercises PGPlugintest's PluginTestFunction under Robolectric against the stub server. Each call
 * passes a JSON array: callback id, action name, then that action's arguments. Tests check which
 * Activity the host was asked to start and with which extras, and read what the plugin wrote to
 * the page through the recording web view. They also check what the actions leave in shared
 * singletons: the user-token header, the location, the VIP flag, the result and account listeners,
 * the push client id and the launcher badge broadcast. Answers come from worker threads, so every
 * wait goes through waitFor.
 */
package com.selsalia.benben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.PopupWindow;

import com.selsalia.ServerTest;
import com.selsalia.lib.tiktok.TiktokActivity;
import com.selsalia.lib.tiktok.util.AccountManager;
import com.selsalia.network.noHttp.core.NetSetting;
import com.selsalia.network.utils.JSONUtils;
import com.selsalia.network.utils.LocationUtils;
import com.tencent.liteav.demo.videoediter.TCVideoPickerActivity;
import com.tencent.liteav.demo.videoediter.listener.TCResultUtil;
import com.tencent.liteav.demo.videojoiner.ui.TCVideoJoinChooseActivity;
import com.tencent.qcloud.ugckit.vip.VipUtil;

import io.dcloud.common.DHInterface.IWebview;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PGPlugintestTest extends ServerTest {
    /**
     * Location argument whose place and city are later read back from LocationUtils.
     */
    private static final String LOCATION = "{\"area\":\"Xihu\",\"city\":\"Hangzhou\",\"province\":\"Zhejiang\",\"place\":\"West Lake\"}";
    /**
     * Every script the plugin evaluates in the page, in the order it was sent.
     */
    private final List<String> page = new ArrayList<>();
    private Activity host;
    private PGPlugintest plugin;

    @Before
    public void setUp() {
        // The host is fully set up before onStart, as the runtime would provide it, and onStart
        // receives empty arguments.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new PGPlugintest();
        plugin.onStart(host, null, new String[0]);
    }

    /**
     * The varargs become the JSON array unchanged, so the first argument is the callback id and
     * the second the action.
     */
    private void call(Object... args) {
        plugin.PluginTestFunction(webview(host, page), new JSONArray(Arrays.asList(args)));
    }

    /**
     * getNextStartedActivity pops the recorded start, so calling this again checks the following
     * start rather than the same one.
     */
    private Intent started(Class<?> type) {
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void photoEditOffersLocalAndCloudPhotos() {
        // Each pass calls photoEdit again and taps one popup choice: local gives SELECT_TYPE 0,
        // cloud gives 1, and close starts nothing.
        for (int choice : new int[]{R.id.tv_local_photo, R.id.tv_cloud_photo, R.id.tv_close}) {
            call("cb1", "photoEdit", "tok", "", LOCATION);
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            pop.getContentView().findViewById(choice).performClick();
            // Every choice, close included, dismisses the popup.
            assertTrue(!pop.isShowing());
            if (choice == R.id.tv_close) {
                assertNull(shadowOf(host).getNextStartedActivity());
            } else {
                assertEquals(choice == R.id.tv_local_photo ? 0 : 1, started(TCVideoJoinChooseActivity.class).getIntExtra("SELECT_TYPE", -1));
            }
        }
        // photoEdit stored the place field of the location JSON.
        assertEquals("West Lake", LocationUtils.getInstance().getPlace());
        // every action but setBadge and initSdk: token, VIP state, result listener
        assertEquals("tok", NetSetting.getInstance().getHeaders().get("user-token"));
        // Polled because the flag is set in an async callback; the stub server reports tok as VIP,
        // unlike tok2 in the next test.
        waitFor(() -> VipUtil.getInstance().isVip());
        // Fires the listener photoEdit registered, as if an edit had finished, and expects the
        // page callback for cb1 to carry the URL.
        TCResultUtil.getInstance().getCallBackListener().callBack("http://x/a.jpg");
        // The message is JSON-escaped on its way to the page, so the slashes arrive as \/.
        assertTrue(page.get(0), page.get(0).contains("\"cb1\"") && page.get(0).contains("http:\\/\\/x\\/a.jpg"));
    }

    @Test
    public void createSlideOpensTheCloudPhotos() {
        // createSlide skips the popup and opens the picker directly on cloud photos.
        call("cb", "createSlide", "tok2", "", LOCATION);
        assertEquals(1, started(TCVideoJoinChooseActivity.class).getIntExtra("SELECT_TYPE", -1));
        assertEquals("Hangzhou", LocationUtils.getInstance().getCity());
        // tok2 is not VIP on the stub server, so the flag settles at false.
        waitFor(() -> !VipUtil.getInstance().isVip());
    }

    @Test
    public void videoEditOpensTheVideoPickerWithOrWithoutLocation() {
        // An empty location argument leaves this city untouched; the non-empty one below
        // overwrites it.
        LocationUtils.getInstance().setCity("Suzhou");
        call("cb", "videoEdit", "tok", "", "");
        assertEquals("特效编辑", started(TCVideoPickerActivity.class).getStringExtra("TITLE"));
        assertEquals("Suzhou", LocationUtils.getInstance().getCity());
        call("cb", "videoEdit", "tok", "", LOCATION);
        started(TCVideoPickerActivity.class);
        assertEquals("Hangzhou", LocationUtils.getInstance().getCity());
    }

    @Test
    public void videoListOpensTheFeedOnTheDetailOrOnTheGivenJson() throws Exception {
        // The feed receives the server's detail of aid 3, since the title comes from the server
        // rather than from the argument.
        call("cb", "videoList", "{\"aid\":\"3\",\"mold\":\"1\"}", "tok", "u1", "homepage");
        Intent intent = started(TiktokActivity.class);
        assertEquals("Tea fields", JSONUtils.getNoteJson(intent.getStringExtra("VideoBean"), "title"));
        assertEquals("1", JSONUtils.getNoteJson(intent.getStringExtra("VideoBean"), "mold"));
        assertEquals("homepage", intent.getStringExtra("VideoIntType"));
        assertEquals("u1", AccountManager.getInstance().getUserId());
        assertSame(plugin, AccountManager.getInstance().getCallBackListener());
        // Binding a socket and closing it leaves a port nothing listens on, so the next requests
        // are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("net.host", "http://127.0.0.1:" + closed.getLocalPort());
        }
        // With the detail request failing, the given JSON is passed on unchanged, and the myCircle
        // type sets the VideoType flag.
        call("cb", "videoList", "{\"aid\":\"3\"}", "tok", "u1", "myCircle");
        intent = started(TiktokActivity.class);
        assertEquals("{\"aid\":\"3\"}", intent.getStringExtra("VideoBean"));
        assertTrue(intent.getBooleanExtra("VideoType", false));
    }

    @Test
    public void initSdkGivesTheClientIdToThePageAndThePushService() {
        // Before initSdk there is no client id, so the callback carries null.
        call("cb", "getClientId");
        assertEquals(JSUtilAnswer("cb", null), page.get(0));
        assertEquals("tok", NetSetting.getInstance().getHeaders().get("user-token")); // carries no token to set
        call("cb", "initSdk");
        // The id the push SDK holds once initSdk has run.
        String clientId = com.igexin.sdk.PushManager.getInstance().getClientid(host);
        call("cb", "getClientId", "tok");
        assertEquals(JSUtilAnswer("cb", clientId), page.get(1));
        // initSdk started a service; delivering that intent to GtPushService must persist the
        // client id in the clientid_igexin preferences.
        Intent delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(com.selsalia.benben.service.GtPushService.class, delivered).create().startCommand(0, 1);
        assertEquals(clientId, host.getSharedPreferences("clientid_igexin", 0).getString("clientid", null));
    }

    /**
     * Builds the exact script JSUtil.execCallback emits for a success callback with this id and
     * message, so the expected text is never written out by hand.
     */
    private static String JSUtilAnswer(String callbackId, String message) {
        List<String> page = new ArrayList<>();
        io.dcloud.common.util.JSUtil.execCallback(webview(null, page), callbackId, message, io.dcloud.common.util.JSUtil.OK, false);
        return page.get(0);
    }

    @Test
    public void setBadgeShowsTheCountOnTheLauncher() {
        // Registers the host as a launcher Activity, plus a receiver for the badge-count
        // broadcast, so the plugin can resolve both.
        ComponentName launcher = new ComponentName(host, Activity.class);
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(launcher, new IntentFilter(Intent.ACTION_MAIN) {{
            addCategory(Intent.CATEGORY_LAUNCHER);
        }});
        ResolveInfo badgeReceiver = new ResolveInfo();
        badgeReceiver.activityInfo = new ActivityInfo();
        badgeReceiver.activityInfo.packageName = "launcher";
        badgeReceiver.activityInfo.name = "launcher.BadgeReceiver";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), badgeReceiver);
        call("cb", "setBadge", 7);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, and its badge_count must be the 7 that was passed.
        assertEquals(7, sent.get(sent.size() - 1).getIntExtra("badge_count", -1));
    }
}
