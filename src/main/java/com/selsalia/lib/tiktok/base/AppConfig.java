/*
 * Holds the server host and the relative API paths for video lists, watch counts, likes, collects,
 * friends, comments and video deletion. Its getUrl methods join a host and a path into a full
 * request URL.
 */
package com.selsalia.lib.tiktok.base;

/**
 * 功能描述：static config for app
 */
public class AppConfig {
    public static final String URL_HOST = "https://www.video-service.example";

    // 视频相关
    public static final String URL_VIDEO_LIST = "/api/v1/5fb767ca8361c";
    // 视频相关
    public static final String URL_VIDEO_LIST_FROM_ZAN = "/api/v1/60b1df51032ab";
    // 视频相关
    public static final String URL_VIDEO_LIST_FROM_COLLECT = "/api/v1/60b1b868b88a2";
    // 视频相关
    public static final String URL_VIDEO_LIST_FROM_HOME = "/api/v1/60176216269d8";
    // 增加观看数量
    public static final String URL_ADD_WATCH_NUM = "/api/v1/60ae1a0eb42b5";
    // 喜欢
    public static final String URL_LIKE_VIDEO = "/api/v1/5fb76e8660052";
    // 收藏
    public static final String URL_COLLECT_VIDEO = "/api/v1/5fb76ce3cebc1";
    // 添加好友
    public static final String URL_ADD_FRIEND = "/api/v1/60b195cbed4d1";
    // 评论列表
    public static final String URL_COMMENT_LIST = "/api/v1/5fb88be52150f";
    // 发表评论
    public static final String URL_SEND_COMMENT = "/api/v1/5fb8c8fca7bd2";
    // 删除视频
    public static final String URL_DELETE_VIDEO = "/api/v1/60a4d8b1baa4c";


    /**
     * Plain joining with no separator added: each path starts with "/" and URL_HOST has no
     * trailing slash, so they join directly.
     */
    public static String getUrl(String uri){
        return URL_HOST+uri;
    }

    /**
     * The same join with a host given by the caller, for requests sent to another server.
     */
    public static String getUrl(String host,String uri){
        return host+uri;
    }
}
