package com.selsalia.lib.tiktok.util;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The folder where PreloadManager keeps fetched videos, one file per URL.
 */
public class ProxyVideoCacheManager {

    public static File getCacheFile(Context context, String url) {
        String name = UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString();
        return new File(new File(context.getCacheDir(), "video-cache"), name);
    }

    public static void clearAllCache(Context context) {
        File[] files = new File(context.getCacheDir(), "video-cache").listFiles();
        if (files != null) for (File file : files) file.delete();
    }
}
