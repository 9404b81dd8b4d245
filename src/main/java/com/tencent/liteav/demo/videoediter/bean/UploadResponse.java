/*
 * Response bean extending BaseResponse whose nested data holds the fields a storage upload is
 * given, such as bucket, host, domain, access key fields, token, expiration and a unique file
 * name.
 */
package com.tencent.liteav.demo.videoediter.bean;

import com.selsalia.network.noHttp.bean.BaseResponse;

import java.io.Serializable;

public class UploadResponse extends BaseResponse {


    public UploadData data;

    public class UploadData implements Serializable {
        public String Expiration;
        public String SecurityToken;
        public int StatusCodel;
        public String AccessKeyId;
        public String bucket;
        public String host;
        public String AccessKeySecret;
        public String domain;
        public String unique_file_name;
        public String OSSAccessKeyId;


    }
}
