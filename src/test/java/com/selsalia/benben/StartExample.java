package com.selsalia.benben;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.selsalia.lib.tiktok.adapter.TiktokAdapter;
import com.selsalia.lib.tiktok.bean.VideoItemBean;
import com.selsalia.stub.StubServer;

import io.dcloud.common.DHInterface.IWebview;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: does the hybrid-app runtime's part and no more. It starts the stub server, hosts a
 * page in an Activity, creates the plug-in, calls PluginTestFunction with the JSON array of the
 * system property plugin.args (or with each array of an array of arrays), runs the looper, and prints each answer to the page and the screen
 * that opened. Run as README says; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private static void run(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(0);
        System.setProperty("net.host", server.start());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IWebview webview = new IWebview() {
            @Override
            public Activity getActivity() {
                return host;
            }

            @Override
            public void evalJS(String script) {
                System.out.println("page <- " + script);
            }
        };
        PGPlugintest plugin = new PGPlugintest();
        plugin.onStart(host, null, new String[0]);
        JSONArray args = new JSONArray(System.getProperty("plugin.args", "[]"));
        // several calls in turn when the argument is an array of arrays, e.g. initSdk then getClientId
        for (int i = 0; i < args.length(); i++) {
            if (args.optJSONArray(i) == null) {
                plugin.PluginTestFunction(webview, args);
                break;
            }
            plugin.PluginTestFunction(webview, args.getJSONArray(i));
            run(300);
        }
        run(1500);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (pop != null && pop.isShowing()) System.out.println("popup: " + pop.getClass().getName());
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent != null) {
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            run(1500);
            System.out.println("screen: " + screen.getClass().getName() + " \"" + screen.getTitle() + "\"");
            TiktokAdapter feed = screen.findViewById(com.selsalia.lib.tiktok.R.id.vvp) == null ? null
                    : (TiktokAdapter) ((androidx.viewpager.widget.ViewPager) screen.findViewById(com.selsalia.lib.tiktok.R.id.vvp)).getAdapter();
            if (feed != null) for (VideoItemBean video : feed.getmVideoBeans()) System.out.println("  video " + video.aid + ": " + video.title);
        }
        server.stop();
    }
}
