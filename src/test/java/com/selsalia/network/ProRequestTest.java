/*
 * Checks ProRequest's request builder and its postAsync callbacks against the backend the requests
 * reach. Each helper clears the shared answers list, starts one asynchronous post and waits until
 * a callback has added an entry, so every test reads answers.get(0) right after the call. The
 * tests cover detail parsing for the token's user, feed paging and filters, failure codes on the
 * main thread, and the fallbacks of JSONUtils.getNoteJson.
 */
package com.selsalia.network;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.selsalia.ServerTest;
import com.selsalia.benben.base.AppConfig;
import com.selsalia.benben.bean.VideoDetailResponse;
import com.selsalia.lib.tiktok.bean.VideoItemBean;
import com.selsalia.lib.tiktok.bean.VideoListResponse;
import com.selsalia.network.noHttp.core.ICallback;
import com.selsalia.network.utils.JSONUtils;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProRequestTest extends ServerTest {
    /** What the callback got: the parsed answer, or "fail CODE" (and where it ran). */
    private final List<Object> answers = new ArrayList<>();

    private void detail(String url, String articleId) {
        // Clearing first matters because the wait below ends as soon as the list is non-empty, so
        // an answer left over from an earlier call would end it at once.
        answers.clear();
        ProRequest.get(RuntimeEnvironment.getApplication()).setUrl(url).addParam("article_id", articleId)
                .build().postAsync(new ICallback<VideoDetailResponse>() {
                    @Override
                    public void onSuccess(VideoDetailResponse data) {
                        answers.add(data);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // The suffix is added only off the main looper, so the exact "fail 404"
                        // and "fail -1" checks also prove that failures arrive on the main thread.
                        answers.add("fail " + code + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off main"));
                    }
                });
        waitFor(() -> !answers.isEmpty());
    }

    private String feed(String mold, int page, String aid, String regional) {
        answers.clear();
        ProRequest.get(RuntimeEnvironment.getApplication()).setUrl(AppConfig.getUrl(AppConfig.URL_VIDEO_LIST))
                .addParam("mold", mold).addParam("page", page).addParam("aid", aid).addParam("regional", regional)
                .build().postAsync(new ICallback<VideoListResponse>() {
                    @Override
                    public void onSuccess(VideoListResponse data) {
                        answers.add(data);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failure stores a bare Integer, so the cast to VideoListResponse below
                        // throws ClassCastException and the calling test fails there.
                        answers.add(code);
                    }
                });
        waitFor(() -> !answers.isEmpty());
        StringBuilder ids = new StringBuilder();
        // Items 2, 3 and 4 give "2 3 4", since trim drops the trailing space, and a page with no
        // items gives an empty string.
        for (VideoItemBean bean : ((VideoListResponse) answers.get(0)).data.data) ids.append(bean.aid).append(' ');
        return ids.toString().trim();
    }

    @Test
    public void detailSendsParamsAndTokenAndParses() {
        detail(AppConfig.getUrl(AppConfig.URL_VIDEO_DETAIL), "3");
        VideoItemBean video = ((VideoDetailResponse) answers.get(0)).data;
        assertEquals("Tea fields", video.title);
        assertEquals(2, video.star);
        assertEquals(1, video.is_star); // the token's user likes video 3
    }

    @Test
    public void mainFeedPagesAndFilters() {
        assertEquals("2 3 4", feed("1", 1, "1", null));
        assertEquals("5 6", feed("1", 2, "1", null));
        assertEquals("", feed("1", 3, "1", null));
        assertEquals("8 10", feed("3", 1, "", "Hangzhou"));
    }

    @Test
    public void failuresReachOnFailOnTheMainThread() throws Exception {
        detail(AppConfig.getUrl("/api/v1/missing"), "3");
        assertEquals("fail 404", answers.get(0));
        // Port 0 takes a free port, and closing the socket leaves nothing listening there. With
        // net.host pointed at that port, the next request cannot connect, and onFail is expected
        // to get -1.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("net.host", "http://127.0.0.1:" + closed.getLocalPort());
        }
        detail(AppConfig.getUrl(AppConfig.URL_VIDEO_DETAIL), "3");
        assertEquals("fail -1", answers.get(0));
    }

    @Test
    public void noteJsonIsEmptyOnBadJsonOrMissingKey() {
        // Unparsable text and a missing key both give an empty string, while a numeric value comes
        // back as its text, so 7 gives "7".
        assertEquals("", JSONUtils.getNoteJson("{not json", "aid"));
        assertEquals("", JSONUtils.getNoteJson("{\"mold\":\"1\"}", "aid"));
        assertEquals("7", JSONUtils.getNoteJson("{\"aid\":7}", "aid"));
    }
}
