/*
 * Plays a vertical full-screen feed with one video per page, using a single shared VideoView that
 * is moved into whichever page is selected. The first video arrives as JSON in the launching
 * Bundle and seeds mVideoList, the list the adapter renders. Its mold, aid and user fields then
 * drive the list requests. postVideoList picks a general or a per-source endpoint from mVideoType,
 * and each response either replaces the list (pull-to-refresh) or appends to it. EventBus messages
 * of type 1 are handled the same way. Selecting a page restarts playback there, and reaching the
 * last three pages fetches the next page. Adapter callbacks map taps to like, collect, follow,
 * comment, report and profile actions.
 */
package com.selsalia.lib.tiktok;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.selsalia.lib.tiktok.adapter.TiktokAdapter;
import com.selsalia.lib.tiktok.base.AppConfig;
import com.selsalia.lib.tiktok.base.BaseTiktokActivity;
import com.selsalia.lib.tiktok.bean.AddWatchResponse;
import com.selsalia.lib.tiktok.bean.EventMessage;
import com.selsalia.lib.tiktok.bean.VideoItemBean;
import com.selsalia.lib.tiktok.bean.VideoListResponse;
import com.selsalia.lib.tiktok.comment.CommentPop;
import com.selsalia.lib.tiktok.util.AccountManager;
import com.selsalia.lib.tiktok.util.EventBusUtils;
import com.selsalia.lib.tiktok.util.PreloadManager;
import com.selsalia.lib.tiktok.util.ProxyVideoCacheManager;
import com.selsalia.lib.tiktok.util.ToastUtils;
import com.selsalia.lib.tiktok.util.Utils;
import com.selsalia.lib.tiktok.videoplayer.player.VideoView;
import com.selsalia.lib.tiktok.widget.TikTokController;
import com.selsalia.lib.tiktok.widget.VerticalViewPager;
import com.selsalia.network.ProRequest;
import com.selsalia.network.noHttp.bean.BaseResponse;
import com.selsalia.network.noHttp.core.ICallback;
import com.selsalia.network.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

public class TiktokActivity extends BaseTiktokActivity<VideoView> implements TiktokAdapter.onAdapterClickListener, OnRefreshListener {

    private VerticalViewPager       mViewPager;
    private TiktokAdapter           mTiktokAdapter;
    /**
     * Passed to the adapter at creation; code here changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<VideoItemBean>     mVideoList  = new ArrayList<>();
    private TikTokController        mController;
    /**
     * Index of the page the player is attached to. Only startPlay sets it, on success; it is the
     * key for preload pause and resume and the target addData uses.
     */
    private int                     mCurPos;
    private PreloadManager          mPreloadManager;
    private CommentPop              commentPop;
    private SmartRefreshLayout      stfLayout;
    /**
     * Load-more runs only while this is non-zero; it starts at 1 and is only ever incremented.
     */
    public  int                     videoId     = 1;
    /**
     * Starts at 0. postVideoList increments it before each request, and a null, empty or failed
     * response decrements it again, so the next attempt asks for the same page.
     */
    private int                     mPage;              // 滑动页码
    public  String                  mUserId;            // 用户id
    public  String                  mold;               // 频道
    public  String                  aid;                //文章id
    public  String                  nowCity;            // 城市
    public  String                  mVideoType;         // 页面跳转类型

    /**
     * Always true here, since nothing reassigns it, so the method isRefresh takes its list-mode
     * branch.
     */
    private boolean                 islist      = true; // 是否进入列表模式
    /**
     * Every response handler and loadData use this to choose between replacing and appending.
     * onRefresh sets it and a load-more clears it.
     */
    private boolean                 isRefresh   = false;    // 是否是刷新动作
    private boolean                 isPrivate   = false;    //是否是私人视频
    private ImageView               deleteView;         // 删除
    /**
     * Created on the main thread; onDestroy removes its pending callbacks, which includes the
     * delayed private-mode startPlay.
     */
    private Handler                 mHandler    = new Handler();

    @Override
    protected int getLayoutResId() {
        // Registers for EventBus as a side effect of supplying the layout id; loadData is the
        // subscriber and onDestroy unregisters.
        EventBusUtils.register(this);

        return R.layout.activity_tiktok;
    }

    @Override
    protected int getTitleResId() {
        return R.string.app_name;
    }

    /**
     * Callers put the first video's JSON under "VideoBean", the private flag under "VideoType" and
     * the list source under "VideoIntType", which are the keys getIntentData reads.
     */
    public static void start(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, TiktokActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 获取activity传递过来的数据
     */
    public void getIntentData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String videoString = bundle.getString("VideoBean");
            // A missing key reads as false, which selects the public feed.
            isPrivate = bundle.getBoolean("VideoType");
            mVideoType = bundle.getString("VideoIntType");

            // Without a seed video the list starts empty, and mold, aid and mUserId stay null for
            // the first request.
            if (!TextUtils.isEmpty(videoString)) {
                // 初始化第一个视频数据
                VideoItemBean bean = JSONUtils.parseObject(videoString, VideoItemBean.class);
                mVideoList.add(bean);
                // 获取相关数据

                mold = bean.mold;
                aid = bean.aid;
                mUserId = bean.user_id;
                // Only mold "3" carries a region; for any other mold nowCity stays null and is
                // sent as the regional value.
                if (TextUtils.equals(mold, "3"))
                    nowCity = bean.nowCity;
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();

        setStatusBarTransparent();
        stfLayout = findViewById(R.id.stf_layout);
        deleteView = findViewById(R.id.iv_video_delete);
        stfLayout.setOnRefreshListener(this);
        // Order matters here. getIntentData must seed mVideoList before the adapter is built.
        // initVideoView must create mVideoView before postVideoList, because its callbacks reach
        // addData, which reads the player's parent.
        getIntentData();
        initViewPager();    // viewPager加载

        initVideoView();
        initBack();
        // This must exist before any startPlay or scroll-state change, since both call into it.
        mPreloadManager = PreloadManager.getInstance(this);

        postVideoList();    // 视频列表接口
        popDownLoad();
        // Position 0 turns pull-to-refresh on and load-more off.
        isRefresh(0);
        // This runs after isRefresh(0), so disabling refresh for a private video is not
        // overwritten.
        if (isPrivate) {
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 0 is the seed video taken from the Bundle.
                    deleteVideo(mVideoList.get(0).aid);
                }
            });
            stfLayout.setEnableRefresh(false);
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        /*刷新数据请求*/
        mPage = 0;
        // With mPage reset to 0 above, postVideoList requests page 1, and this flag makes the
        // handler replace the list instead of appending to it.
        isRefresh = true;
        postVideoList();
    }


    /**
     * 设置是否加载
     */
    private void isRefresh(int position) {
        Log.e("api2", "index: " + position);
        // Load-more stays disabled, as further pages are fetched from onPageSelected; pull-to-refresh
        // is enabled on the first page only.
        if (islist) {
            stfLayout.setEnableLoadMore(false);
            if (position == 0) {
                stfLayout.setEnableRefresh(true);
            } else {
                stfLayout.setEnableRefresh(false);
            }
        } else {
            stfLayout.setEnableLoadMore(false);
            stfLayout.setEnableRefresh(false);
        }
    }


    private void initVideoView() {
        // One VideoView serves every page; startPlay detaches and reattaches it, and looping
        // repeats the current clip until another page is selected.
        mVideoView = new VideoView(this);
        mVideoView.setLooping(true);
        // startPlay hands the controller each page's overlay view.
        mController = new TikTokController(this);

    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        mViewPager = findViewById(R.id.vvp);
        // Keeps up to four pages on each side attached. startPlay can only find a page among these
        // attached children.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mTiktokAdapter = new TiktokAdapter(mVideoList, this);
        mViewPager.setAdapter(mTiktokAdapter);
        mTiktokAdapter.notifyDataSetChanged();

        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // True when the last drag went toward a lower index; passed with mCurPos to the
            // preloader.
            private boolean mIsReverseScroll;
            private int     mCurItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // While scrolling forward the reported position stays at the drag's start item;
                // dragging back lowers it. For example, dragging back from 5 reports 4, which
                // marks a reverse scroll.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Runs before the early return, so refresh stays enabled only on page 0 even when
                // the page is already playing.
                isRefresh(position);
                Log.e("api2", "position" + position + " ----" + mCurPos);
                if (position == mCurPos) return;
                startPlay(position);

                // 触发加载更多的条件 集合大小，自增的pager，是否是刷新动作
                if ( (position == mVideoList.size() - 3
                        || position == mVideoList.size() - 2
                        || position == mVideoList.size() - 1) && videoId != 0 ) {
                    // Any of the last three pages triggers a fetch; for example, with 10 videos,
                    // selecting page 7, 8 or 9 requests the next page.
                    videoId++;
                    // Marks the coming response as an append.
                    isRefresh = false;
                    postVideoList();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Records the page a drag starts from, which onPageScrolled compares against
                    // to tell the direction.
                    mCurItem = mViewPager.getCurrentItem();
                }
                // Preloading pauses while the pager moves and resumes once it settles, both keyed
                // on the playing page.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    /**
     * Maps the list source to 1, 2 or 3, and maps null or any other value to 0, which selects the
     * general feed. For the collect and like lists it also blanks mUserId, so those requests send
     * an empty user_id. postVideoList calls this on every fetch.
     */
    public int getVideoIntType(String type) {
        int videoIntType = 0;
        if (TextUtils.equals(type, "homepage")) {
            videoIntType = 1;
        } else if (TextUtils.equals(type, "mycollect")) {
            videoIntType = 2;
            mUserId = "";
        } else if (TextUtils.equals(type, "myzan")) {
            videoIntType = 3;
            mUserId = "";
        }
        return videoIntType;
    }

    /**
     * Keep these cases in step with getVideoIntType; postVideoList calls this only when that
     * returns non-zero.
     */
    public String getVideoRequestUrl(String type) {
        String url = AppConfig.URL_VIDEO_LIST;
        if (TextUtils.equals(type, "homepage")) {
            url = AppConfig.URL_VIDEO_LIST_FROM_HOME;// 用户主页
        } else if (TextUtils.equals(type, "mycollect")) {
            url = AppConfig.URL_VIDEO_LIST_FROM_COLLECT;// 我的收藏
        } else if (TextUtils.equals(type, "myzan")) {
            url = AppConfig.URL_VIDEO_LIST_FROM_ZAN;// 我的点赞
        }
        return url;
    }

    /**
     * 网络请求获取首页列表
     */
    public void postVideoList() {
        // Incremented before the request so that the first page sent is 1; the callbacks undo this
        // on empty or failed results.
        mPage++;
        if (getVideoIntType(mVideoType) == 0) {
            // A private seed video in the general feed fetches no list; playback of the seed is
            // all that starts.
            if (!isPrivate) {
                // type and compare are fixed values; regional is null except for mold 3.
                ProRequest.get(this).setUrl(AppConfig.getUrl(AppConfig.URL_VIDEO_LIST))
                        .addParam("mold", mold)
                        .addParam("type", "2")
                        .addParam("page", mPage)
                        .addParam("aid", aid)
                        .addParam("compare", 0)
                        .addParam("regional", nowCity)// 地区
                        .build().postAsync(new ICallback<VideoListResponse>() {
                    @Override
                    public void onSuccess(VideoListResponse response) {
                        // Stops the refresh indicator for both refresh and load-more responses.
                        stfLayout.finishRefresh();
                        if (response != null && response.data != null) {
                            // A refresh that returns no items keeps the old list rather than
                            // clearing it.
                            if (isRefresh) {
                                if (response.data.data != null && response.data.data.size() > 0) {
                                    if (!mVideoList.isEmpty()){
                                        mVideoList.clear();
                                    }
                                    updateVideoList(response.data.data, 0);
                                }
                            } else {
                                // An empty page rolls mPage back, so the next trigger requests the
                                // same page again.
                                if (response.data.data == null || response.data.data.size() == 0) {
                                    mPage--;
                                }
                                if (response.data.data != null) addData(response.data.data);
                            }
                        } else {
                            mPage--;
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        mPage--;
                    }
                });
            } else {
                // startPlay searches only the attached pager children, so the delay lets the first
                // page be laid out before playback is attached to index 0.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startPlay(0);
                    }
                }, 1000);
            }
        } else {
            // The homepage, collect and like lists go to their own endpoint, with mPage already
            // advanced.
            getVideoFromType(getVideoRequestUrl(mVideoType));
        }
    }

    /**
     * 其他情况，我的接口请求
     */
    public void getVideoFromType(String url) {
        // Handles refresh and append the same way as the general feed, but filters by user_id,
        // which getVideoIntType blanks for the collect and like lists.
        ProRequest.get(this).setUrl(AppConfig.getUrl(url))
                .addParam("type", "2")
                .addParam("check", "2")
                .addParam("is_private", 0)
                .addParam("page", mPage)
                .addParam("aid", aid)
                .addParam("user_id", mUserId)
                .build().postAsync(new ICallback<VideoListResponse>() {
            @Override
            public void onSuccess(VideoListResponse response) {
                stfLayout.finishRefresh();
                if (response != null && response.data != null) {
                    if (isRefresh) {
                        if (response.data.data != null && response.data.data.size() > 0) {
                            if (!mVideoList.isEmpty()){
                                mVideoList.clear();
                            }
                            updateVideoList(response.data.data, 0);
                        }
                    } else {
                        if (response.data.data == null || response.data.data.size() == 0) {
                            mPage--;
                        }
                        if (response.data.data != null) addData(response.data.data);
                    }
                } else {
                    mPage--;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                mPage--;
            }
        });
    }

    /**
     * The response is ignored in both callbacks, so nothing on screen changes after collecting.
     */
    public void collectVideo(String aid) {//  /api/v1/5fb76ce3cebc1
        // article_id:文章ID

        ProRequest.get(this).setUrl(AppConfig.getUrl(AppConfig.URL_COLLECT_VIDEO))
                .addParam("article_id", aid)
                .build().postAsync(new ICallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * The response is ignored in both callbacks, so nothing on screen changes after liking.
     */
    public void likeVideo(String aid) {//  /api/v1/5fb76e8660052
        // article_id:文章ID

        ProRequest.get(this).setUrl(AppConfig.getUrl(AppConfig.URL_LIKE_VIDEO))
                .addParam("article_id", aid)
                .build().postAsync(new ICallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Records a view and writes the returned count into the page's counter. Only code 1 updates
     * it, and a failure is only logged.
     */
    public void addWatchs(String aid, final TextView view) {//   /api/v1/60ae1a0eb42b5
        // aid:文章id

        ProRequest.get(this).setUrl(AppConfig.getUrl(AppConfig.URL_ADD_WATCH_NUM))
                .addParam("aid", aid)
                .build().postAsync(new ICallback<AddWatchResponse>() {
            @Override
            public void onSuccess(AddWatchResponse bean) {
                if (bean != null) {
                    if (bean.code == 1) {
                        view.setText(bean.data + "");// 浏览次数
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Log.e("api2", code + "    " + msg);
            }
        });
    }

    /**
     * On code 1 it hides the follow button the adapter passed in; any other result leaves the
     * button visible.
     */
    public void addFriend(String userId, final ImageView view) {//   /api/v1/60b195cbed4d1
        // user_id:用户id

        ProRequest.get(this).setUrl(AppConfig.getUrl(AppConfig.URL_ADD_FRIEND))
                .addParam("user_id", userId)
                .build().postAsync(new ICallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                if (bean != null ) {
                    if (bean.code == 1) {
                        view.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }


    /**
     * Shows the server message whatever the code, and closes the screen only on code 1.
     */
    public void deleteVideo(String aid) {//  /api/v1/60a4d8b1baa4c
        // article_id:文章ID

        ProRequest.get(this).setUrl(AppConfig.getUrl(AppConfig.URL_DELETE_VIDEO))
                .addParam("article_id", aid)
                .build().postAsync(new ICallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                if (bean != null) {
                    ToastUtils.show(TiktokActivity.this, bean.msg);
                    if (bean.code == 1) {
                        finish();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Log.e("api2", code + "    " + msg);
            }
        });
    }


    /**
     * Receives lists posted on EventBus with type 1, delivered on the main thread. While isRefresh
     * is set it replaces the list even when the posted list is empty, unlike the network handlers,
     * and it never changes mPage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadData(EventMessage message) {
        if (message.getType() == 1) {
            List<VideoItemBean> list = (List<VideoItemBean>) message.getData();
            if (isRefresh) {
                stfLayout.finishRefresh();
                if (!mVideoList.isEmpty()){
                    mVideoList.clear();
                }
                updateVideoList(list, 0);
            } else {
                addData(list);
            }
        }
    }


    /**
     * 设置数据，加载页面
     *
     * @param list 数据
     * @param pos  传的下标位置
     */
    public void updateVideoList(List<VideoItemBean> list, int pos) {
        // Callers clear mVideoList first. addData attaches the player only when it has no page; the
        // explicit jump and startPlay then move playback to pos.
        addData(list);
        mTiktokAdapter.notifyDataSetChanged();
        // Every caller passes 0, so after a refresh the pager returns to the top.
        mViewPager.setCurrentItem(pos);
        startPlay(pos);
    }


    /**
     * Finds the attached page whose holder position equals pos and moves the shared VideoView into
     * its player container at child index 0. It then starts the URL the preloader gives for the
     * video. If no attached child matches, nothing changes and mCurPos keeps its old value.
     */
    public void startPlay(int pos) {
        int count = mViewPager.getChildCount();
        Log.e("api2", "counts: " + count);
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            // The cast expects every child's tag to be its adapter ViewHolder.
            TiktokAdapter.ViewHolder viewHolder = (TiktokAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition != pos) continue;
            // The player must be released and detached first: a view can have only one parent, and
            // addView throws if it is still inside the previous page.
            mVideoView.release();
            Utils.removeViewFormParent(mVideoView);

            VideoItemBean videoBean = mVideoList.get(pos);
            String playUrl = mPreloadManager.getPlayUrl(videoBean.video_id);
            mController.addControlComponent(viewHolder.mTikTokView, true);
            mVideoView.setVideoController(mController);
            mVideoView.setUrl(playUrl);
            viewHolder.mPlayerContainer.addView(mVideoView, 0);
            mVideoView.start();
            // Set only once playback is attached, so the page-change check and the preload calls
            // use the page that is actually playing.
            mCurPos = pos;
            // 添加观看次数的数据
            addWatchs(videoBean.aid, viewHolder.tvShareNum);        // 观看次数
        }
    }


    public void addData(List<VideoItemBean> list) {
        mVideoList.addAll(list);
        mTiktokAdapter.notifyDataSetChanged();
        // The player is attached to the current position only while it has no page, since new
        // pages may now be the attached children; a playing video goes on.
        if (mVideoView.getParent() == null) startPlay(mCurPos);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // Cancels any pending delayed startPlay so it cannot run after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        // Stops preloading and clears the proxy cache, so cached clips do not outlive this screen.
        mPreloadManager.removeAllPreloadTask();
        ProxyVideoCacheManager.clearAllCache(this);
    }

    private void initBack() {
        LinearLayout linearBack = findViewById(R.id.linear_back);
        linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releasing first stops playback at once instead of waiting for the activity to
                // tear down.
                if (mVideoView != null) mVideoView.release();
                finish();
            }
        });
    }

    @Override
    public void headClick(VideoItemBean bean, int pos) {
        // Passes the author's id to the callback registered on AccountManager, then closes this
        // screen.
        AccountManager.getInstance().getCallBackListener().callBackToUserId(bean.user_id);
        finish();
    }

    @Override
    public void addFriend(VideoItemBean bean, int pos, ImageView view) {
        addFriend(bean.user_id, view);
    }

    @Override
    public void likeClick(VideoItemBean bean, int pos, TextView view) {
        likeVideo(bean.aid);
    }

    @Override
    public void shareClick(VideoItemBean bean, int pos, TextView view) {
    }

    @Override
    public void commentClick(VideoItemBean bean, int pos, TextView view) {
        // 评论弹窗
        showCommentPop(bean, view, pos);
    }

    @Override
    public void collectClick(VideoItemBean bean, int pos, TextView view) {
        collectVideo(bean.aid);
    }

    @Override
    public void reportClick(VideoItemBean bean, int pos) {
        // Opens the report screen without any extras.
        startActivity(new Intent(TiktokActivity.this, ReportActivity.class));
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * 显示评论pop
     */
    private void showCommentPop(final VideoItemBean bean, TextView view, int pos) {
        // A new popup is built on every tap and replaces the commentPop field; the dismiss
        // listener reads that field, which is the latest popup.
        commentPop = new CommentPop(this, view, bean);
        commentPop.setPopupGravity(Gravity.BOTTOM);
        commentPop.showPopupWindow();
        commentPop.getCommentList(1, 1);
        commentPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the default input hint each time the popup closes.
                commentPop.etInputComment.setHint("写评论...");
            }
        });
    }

    private void popDownLoad() {
    }
}
