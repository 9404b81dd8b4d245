/*
 * Response bean extending BaseResponse whose data field carries one uploaded item's id, name and
 * path as strings.
 */
package com.tencent.liteav.demo.videoediter.bean;

import com.selsalia.network.noHttp.bean.BaseResponse;

import java.io.Serializable;

public class UploadPathResponse extends BaseResponse {

    public UploadPathData data;

    public class UploadPathData implements Serializable {
        public String id;
        public String name;
        public String path;
    }

}
