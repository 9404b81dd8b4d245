/*
 * Builds absolute API URLs by joining a host and an endpoint path.
 */
package com.selsalia.benben.base;

public class AppConfig {

    public static final String URL_HOST = "http://www.sample-host.example";

    /**
     * 视频花絮列表
     */
    public static final String URL_VIDEO_LIST = "/api/v1/5fb767ca8361c";

    /**
     * 视频花絮详情
     */
    public static final String URL_VIDEO_DETAIL = "/api/v1/5fb8f79ee1c11";

    public static String getUrl(String path) {
        // Plain concatenation with no separator added; the path supplies its leading slash.
        return URL_HOST + path;
    }

    public static String getUrl(String host, String path) {
        return host + path;
    }
}
