package com.selsalia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.selsalia.network.noHttp.core.NetSetting;
import com.selsalia.stub.StubServer;

import android.app.Activity;

import io.dcloud.common.DHInterface.IWebview;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.junit.Before;

/** Starts a fresh stub server for each test, lets the media player play, points net.host at it, and waits for answers. */
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        System.setProperty("net.host", server.start());
        NetSetting.getInstance().setHeader("user-token", "tok");
        // Robolectric's media player plays what it is told of: every source is a one-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The runtime's web view over a host Activity; what the page is told lands in page. */
    public static IWebview webview(Activity host, List<String> page) {
        return new IWebview() {
            @Override
            public Activity getActivity() {
                return host;
            }

            @Override
            public void evalJS(String script) {
                page.add(script);
            }
        };
    }

    /** Runs the main looper, its clock going on, until the condition holds; answers come from a worker thread. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
