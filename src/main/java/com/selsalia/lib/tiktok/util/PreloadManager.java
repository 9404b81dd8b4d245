package com.selsalia.lib.tiktok.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Fetches each shown page's video into ProxyVideoCacheManager's folder while it lies within
 * PRELOAD_LENGTH pages of the playing one, ahead in the scroll direction. Fetching pauses while the
 * pager moves and resumes when it settles. Called on the main thread.
 */
public class PreloadManager {
    public static final int PRELOAD_LENGTH = 2;
    private static PreloadManager sInstance;

    private final Context mContext;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Map<String, PreloadTask> mTasks = new LinkedHashMap<>();
    private int mCurrent;
    private boolean mReverse;
    private boolean mPaused;

    private PreloadManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) sInstance = new PreloadManager(context);
        return sInstance;
    }

    public void addPreloadTask(String url, int position) {
        if (TextUtils.isEmpty(url)) return;
        removePreloadTask(url);
        PreloadTask task = new PreloadTask(url, position);
        mTasks.put(url, task);
        if (!mPaused && inRange(position)) task.start();
    }

    public void removePreloadTask(String url) {
        PreloadTask task = mTasks.remove(url);
        if (task != null) task.cancel();
    }

    public void removeAllPreloadTask() {
        for (PreloadTask task : mTasks.values()) task.cancel();
        mTasks.clear();
    }

    public void pausePreload(int position, boolean isReverseScroll) {
        mPaused = true;
        for (PreloadTask task : mTasks.values()) task.cancel();
    }

    public void resumePreload(int position, boolean isReverseScroll) {
        mPaused = false;
        mCurrent = position;
        mReverse = isReverseScroll;
        for (PreloadTask task : mTasks.values()) if (inRange(task.position)) task.start();
    }

    private boolean inRange(int position) {
        int ahead = mReverse ? mCurrent - position : position - mCurrent;
        return ahead >= 0 && ahead <= PRELOAD_LENGTH;
    }

    /**
     * The cached file once it is complete, else the URL itself.
     */
    public String getPlayUrl(String url) {
        if (TextUtils.isEmpty(url)) return url;
        File file = ProxyVideoCacheManager.getCacheFile(mContext, url);
        return file.exists() ? file.getAbsolutePath() : url;
    }

    private class PreloadTask implements Runnable {
        final String url;
        final int position;
        private volatile boolean cancelled;
        private Future<?> future;

        PreloadTask(String url, int position) {
            this.url = url;
            this.position = position;
        }

        void start() {
            if (future != null && !future.isDone()) return;
            cancelled = false;
            future = mExecutor.submit(this);
        }

        void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            File file = ProxyVideoCacheManager.getCacheFile(mContext, url);
            if (cancelled || file.exists()) return;
            File part = new File(file.getPath() + ".part");
            part.getParentFile().mkdirs();
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; !cancelled && (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (Exception e) {
                cancelled = true;
            }
            if (cancelled || !part.renameTo(file)) part.delete();
        }
    }
}
