/*
 * Response bean extending BaseResponse whose data field is a list of image strings.
 */
package com.tencent.liteav.demo.videojoiner.ui;

import com.selsalia.network.noHttp.bean.BaseResponse;

import java.util.List;

public class ImagesResponse extends BaseResponse {

    public List<String> data;
}
