package com.selsalia.lib.tiktok.bean;

import com.selsalia.network.noHttp.bean.BaseResponse;

import java.util.List;

/**
 * data.data is the page's list.
 */
public class VideoListResponse extends BaseResponse {

    public VideoListData data;

    public static class VideoListData {
        public List<VideoItemBean> data;
    }
}
