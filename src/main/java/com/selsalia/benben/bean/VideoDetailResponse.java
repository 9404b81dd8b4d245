/*
 * Detail reply whose data item getVideoDetail enriches, then forwards.
 */
package com.selsalia.benben.bean;

import com.selsalia.lib.tiktok.bean.VideoItemBean;
import com.selsalia.network.noHttp.bean.BaseResponse;

public class VideoDetailResponse extends BaseResponse {

    public VideoItemBean data;
}
