/*
 * Drives TiktokActivity, the vertical video feed, under Robolectric against the stub server.
 * open() fetches a video's detail, hands it to PGPlugintest.videoList, and builds the feed from
 * the intent that call records. Tests then page through the VerticalViewPager and tap controls on
 * a page's ViewHolder. They check both the screen and the server's state, asking detail() again
 * for the latter. Requests are answered on worker threads and callbacks need the main looper, so
 * every wait goes through waitFor or pause, which keep the looper running.
 */
package com.selsalia.lib.tiktok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selsalia.ServerTest;
import com.selsalia.benben.PGPlugintest;
import com.selsalia.benben.base.AppConfig;
import com.selsalia.benben.bean.VideoDetailResponse;
import com.selsalia.lib.tiktok.adapter.TiktokAdapter;
import com.selsalia.lib.tiktok.bean.EventMessage;
import com.selsalia.lib.tiktok.bean.VideoItemBean;
import com.selsalia.lib.tiktok.util.AccountManager;
import com.selsalia.lib.tiktok.videoplayer.player.VideoView;
import com.selsalia.lib.tiktok.widget.VerticalViewPager;
import com.selsalia.network.ProRequest;
import com.selsalia.network.noHttp.core.ICallback;
import com.selsalia.network.utils.JSONUtils;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TiktokActivityTest extends ServerTest {
    /**
     * The controller, activity and pager fields are replaced on each open(), so a test that opens
     * twice works on the latest feed.
     */
    private ActivityController<TiktokActivity> controller;
    private TiktokActivity activity;
    private VerticalViewPager pager;

    /** The server's detail of a video, as the token's user sees it. */
    private VideoItemBean detail(String aid) {
        // A one-element array lets the callback hand back the result. waitFor blocks until it is
        // set, and a failed request leaves it null until the wait times out and fails the test.
        VideoItemBean[] answer = new VideoItemBean[1];
        ProRequest.get(RuntimeEnvironment.getApplication()).setUrl(AppConfig.getUrl(AppConfig.URL_VIDEO_DETAIL))
                .addParam("article_id", aid).build().postAsync(new ICallback<VideoDetailResponse>() {
                    @Override
                    public void onSuccess(VideoDetailResponse data) {
                        answer[0] = data.data;
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Opens the feed on a video's detail, as PGPlugintest.videoList opens it. */
    private void open(String aid, String type) {
        // u1 is the viewer in every test: video 1 is u1's own, and video 2 belongs to u2.
        AccountManager.getInstance().setUserId("u1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // videoList only records a start request on the host; the feed activity is built from that
        // intent on the next line.
        new PGPlugintest().videoList(webview(host, new ArrayList<>()), JSONUtils.toJsonStr(detail(aid)), type);
        controller = Robolectric.buildActivity(TiktokActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.vvp);
    }

    /**
     * The adapter's aids in order, separated by spaces; for example, "1 2 3 4" after the first
     * page loads.
     */
    private String aids() {
        StringBuilder ids = new StringBuilder();
        for (VideoItemBean bean : ((TiktokAdapter) pager.getAdapter()).getmVideoBeans()) ids.append(bean.aid).append(' ');
        return ids.toString().trim();
    }

    /**
     * Only attached pages can be found, each through the ViewHolder in its tag, so null means the
     * position is not laid out yet.
     */
    private TiktokAdapter.ViewHolder page(int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TiktokAdapter.ViewHolder holder = (TiktokAdapter.ViewHolder) pager.getChildAt(i).getTag();
            if (holder.mPosition == position) return holder;
        }
        return null;
    }

    /**
     * Waits wall-clock time while still running the main looper, unlike Thread.sleep, which would
     * hold back callbacks.
     */
    private static void pause(long millis) {
        long until = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void listLoadsNextPagesAndThePlayerMovesToTheSelectedPage() {
        open("1", "");
        // The first page of the list arrives asynchronously, with four items.
        waitFor(() -> aids().equals("1 2 3 4"));
        pager.setCurrentItem(1);
        // Selecting position 1 asks for the next page, which appends 5 and 6.
        waitFor(() -> aids().equals("1 2 3 4 5 6"));
        pager.setCurrentItem(2);
        // tvShareNum shows the play count, which rises once the played video has been counted.
        waitFor(() -> "8".contentEquals(page(2).tvShareNum.getText())); // video 3 was watched 7 times
        // The stub server starts video 2 at 3 clicks (see the private-video test), so 4 means
        // exactly one count.
        assertEquals(4, detail("2").click_count); // once, though the next page came while it played
        VideoView player = (VideoView) page(2).mPlayerContainer.getChildAt(0);
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());
        assertEquals(View.GONE, page(2).mThumb.getVisibility());
        // A tap on the page's overlay pauses a playing video.
        page(2).mTikTokView.performClick();
        assertEquals(VideoView.STATE_PAUSED, player.getCurrentPlayState());
    }

    @Test
    public void otherListsAndTheirTypes() {
        open("1", "homepage");
        // Aid 1 appears twice: the opened video comes first and is not removed from the list the
        // server returns.
        waitFor(() -> aids().equals("1 1 5 9"));
        open("1", "myzan");
        waitFor(() -> aids().equals("1 3"));
        // getVideoIntType maps type names to numbers: mycollect gives 2 and null gives 0.
        assertEquals(2, activity.getVideoIntType("mycollect"));
        assertEquals("", activity.mUserId);
        assertEquals(0, activity.getVideoIntType(null));
        // Each type picks its own request path, and an unknown type such as other falls to a
        // default path.
        assertEquals("/api/v1/60b1b868b88a2", activity.getVideoRequestUrl("mycollect"));
        assertEquals("/api/v1/5fb767ca8361c", activity.getVideoRequestUrl("other"));
    }

    @Test
    public void likeAndCollectToggleOnThePageAndOnTheServer() {
        open("2", "");
        waitFor(() -> page(0) != null);
        TiktokAdapter.ViewHolder page = page(0);
        // Count and icon change on the tap itself; the server's state is checked afterwards by
        // polling detail.
        page.ivLike.performClick();
        assertEquals("1", page.tvLikeNum.getText().toString());
        assertEquals(R.mipmap.icon_heard_red, shadowOf(page.ivLike.getDrawable()).getCreatedFromResId());
        waitFor(() -> detail("2").is_star == 1);
        page.ivLike.performClick();
        assertEquals("0", page.tvLikeNum.getText().toString());
        assertEquals(R.mipmap.icon_heard_white, shadowOf(page.ivLike.getDrawable()).getCreatedFromResId());
        waitFor(() -> detail("2").is_star == 0);
        page.ivCollect.performClick();
        assertEquals("1", page.tvCollectNum.getText().toString());
        waitFor(() -> detail("2").collect == 1);
    }

    @Test
    public void addFriendHidesTheButton() {
        open("1", "");
        waitFor(() -> page(1) != null);
        assertEquals(View.GONE, page(0).ivAddFriend.getVisibility()); // one's own video
        // Video 2 belongs to u2, so the button shows until the friend request succeeds.
        assertEquals(View.VISIBLE, page(1).ivAddFriend.getVisibility());
        page(1).ivAddFriend.performClick();
        waitFor(() -> page(1).ivAddFriend.getVisibility() == View.GONE);
        assertEquals(1, detail("2").is_friend);
    }

    @Test
    public void headTapHandsTheUserIdOnAndCloses() {
        open("1", "");
        String[] userId = new String[1];
        // The listener receives the tapped author's user id.
        AccountManager.getInstance().setCallBackListener(id -> userId[0] = id);
        waitFor(() -> page(1) != null);
        page(1).ivHead.performClick();
        assertEquals("u2", userId[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privateVideoCanBeDeletedOnlyByItsOwner() {
        open("2", "myCircle");
        controller.pause().stop().destroy(); // closed within the second before it plays
        // Waits past one second, so a delayed play count would already have landed.
        pause(1300);
        // Still 3, so the view was not counted.
        assertEquals(3, detail("2").click_count);
        open("2", "myCircle");
        View delete = activity.findViewById(R.id.iv_video_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        pause(300);
        assertEquals("2", aids()); // no list request
        delete.performClick();
        // Video 2 is u2's, so the delete is refused with a toast and the feed stays open.
        waitFor(() -> "only your own video can be deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        open("1", "myCircle");
        activity.findViewById(R.id.iv_video_delete).performClick();
        // Video 1 is u1's own, so the delete succeeds and closes the feed.
        waitFor(() -> activity.isFinishing());
        assertEquals("deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportChecksOneReasonAndShowsSuccess() {
        open("1", "");
        waitFor(() -> page(0) != null);
        page(0).llReport.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // Choosing reason c marks only c, while a stays hidden.
        report.findViewById(R.id.ll_report_c).performClick();
        assertEquals(View.VISIBLE, report.findViewById(R.id.iv_report_c).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.iv_report_a).getVisibility());
        report.findViewById(R.id.tv_report_submit).performClick();
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll_report_success).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.ll_report_content).getVisibility());
        report.findViewById(R.id.tv_report_ok).performClick();
        assertTrue(report.isFinishing());
    }

    @Test
    public void commentsAreListedSentAndCounted() {
        open("1", "");
        waitFor(() -> page(0) != null);
        page(0).ivMsg.performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText input = pop.findViewById(R.id.et_input_comment);
        // Whitespace alone counts as empty and only brings up the toast.
        input.setText("  ");
        pop.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        input.setText("Lovely light");
        pop.findViewById(R.id.tv_send).performClick();
        // The page's comment count rises once the server accepts the comment, and the input is
        // cleared after that.
        waitFor(() -> "1".contentEquals(page(0).tvMsgNum.getText()));
        ListView list = pop.findViewById(R.id.lv_comment);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("", input.getText().toString());
        page(0).ivMsg.performClick(); // a new popup lists what the server keeps
        ListView again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_comment);
        waitFor(() -> again.getAdapter().getCount() == 1);
        // Items read as author, full-width colon, then text.
        assertEquals("Lin：Lovely light", again.getAdapter().getItem(0).toString());
        assertEquals(1, detail("1").comment);
    }

    @Test
    public void eventMessageAppendsToTheFeed() {
        open("1", "");
        waitFor(() -> aids().equals("1 2 3 4"));
        // No wait is needed here: the checked list already holds 9 and 10 once post returns.
        EventBus.getDefault().post(new EventMessage(1, Arrays.asList(detail("9"), detail("10"))));
        assertEquals("1 2 3 4 9 10", aids());
    }

    @Test
    public void failedPageIsAskedForAgain() throws Exception {
        open("1", "");
        waitFor(() -> aids().equals("1 2 3 4"));
        String host = System.getProperty("net.host");
        // Points requests at a closed port, so the next-page request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("net.host", "http://127.0.0.1:" + closed.getLocalPort());
        }
        // The failed page leaves the list unchanged; the selection after the host is restored asks
        // for it again.
        pager.setCurrentItem(1);
        pause(300);
        System.setProperty("net.host", host);
        pager.setCurrentItem(2);
        waitFor(() -> aids().equals("1 2 3 4 5 6"));
    }

    @Test
    public void pageWithoutItemListKeepsTheFeed() throws Exception {
        // A local server that answers every request with code 1 and an empty data object, so list
        // answers carry no item list.
        HttpServer noItems = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noItems.createContext("/", exchange -> {
            byte[] body = "{\"code\":1,\"msg\":\"ok\",\"data\":{}}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        noItems.start();
        String host = System.getProperty("net.host");
        for (String type : new String[]{"", "homepage"}) {
            open("1", type);
            // Four items for both types; the count is compared because homepage returns different
            // aids.
            waitFor(() -> aids().split(" ").length == 4);
            String before = aids();
            System.setProperty("net.host", "http://127.0.0.1:" + noItems.getAddress().getPort());
            pager.setCurrentItem(1);
            pause(300);
            System.setProperty("net.host", host);
            // An answer without items leaves the list exactly as it was.
            assertEquals(before, aids());
        }
        noItems.stop(0);
    }

    /** Drags a finger down the feed and lets go. */
    private void pullDown(View view) {
        // One press at y 40, then 20 moves of 20 pixels each, 16 ms apart, and a release at y 440.
        long time = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 40, 0));
        for (int y = 60; y <= 440; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time += 16, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 16, MotionEvent.ACTION_UP, 100, 440, 0));
    }

    @Test
    public void pullToRefreshOnTheFirstPageReplacesTheList() {
        open("1", "");
        waitFor(() -> aids().equals("1 2 3 4"));
        SmartRefreshLayout refresh = activity.findViewById(R.id.stf_layout);
        pager.setCurrentItem(1);
        waitFor(() -> aids().equals("1 2 3 4 5 6"));
        // At position 1 a pull does not refresh, so the list stays as it is.
        pullDown(refresh);
        pause(300);
        assertEquals("1 2 3 4 5 6", aids());
        pager.setCurrentItem(0);
        pullDown(refresh);
        // At position 0 the refresh replaces the list with the server's first page, which drops
        // the opened video.
        waitFor(() -> aids().equals("2 3 4"));
        assertEquals("Garden walk", page(0).tvTitle.getText().toString()); // the page shows what plays
    }

    @Test
    public void labelsOfEveryShape() {
        // Only getLabel is used, so the adapter is built without arguments.
        TiktokAdapter adapter = new TiktokAdapter(null, null);
        assertEquals("#a#b#", adapter.getLabel(Arrays.asList("a", "b")));
        assertEquals("#a#", adapter.getLabel("a"));
        assertEquals("", adapter.getLabel(Collections.emptyList()));
        assertEquals("", adapter.getLabel(""));
        // Items that are not strings go through toString, so a map becomes {k=v}.
        assertEquals("#{k=v}#", adapter.getLabel(Map.of("k", "v")));
    }
}
