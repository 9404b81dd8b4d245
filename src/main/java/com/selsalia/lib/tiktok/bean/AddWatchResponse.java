package com.selsalia.lib.tiktok.bean;

import com.selsalia.network.noHttp.bean.BaseResponse;

/**
 * data is the video's new watch count.
 */
public class AddWatchResponse extends BaseResponse {
    public int data;
}
