/*
 * Holds fixed API path constants and two host strings, and builds request URLs from them by plain
 * string concatenation.
 */
package com.tencent.liteav.demo.videoediter.common;

public class AppConfig {

    public static final String URL_VIDEO_UPLOAD = "/api/v1/60cc173b9c4d7";
    public static final String URL_VIDEO_UPLOAD_OSS = "/api/v1/60cc0355ba232";
    public static final String URL_VIDEO_PUBLISH = "/api/v1/5fb8cbd672ec2";
    public static final String URL_CLOUD_PHOTO_LIST = "/api/v1/cloud_album";

    public static final String URL_HOST = "http://www.videoapp.example";
    public static final String URL_OSS_HOST = "https://media-bucket.oss.example/";

    /**
     * Prefixes the given path with URL_HOST; the path is expected to start with a slash.
     */
    public static String getUrl(String url){
        return URL_HOST + url;
    }

    /**
     * No separator is added, so getUrl("h/", "a.mp4") gives "h/a.mp4" and getUrl("h", "a.mp4")
     * gives "ha.mp4".
     */
    public static String getUrl(String host, String url){
        return host + url;
    }

}
