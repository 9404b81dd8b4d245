package com.selsalia.lib.tiktok.bean;

import com.selsalia.network.noHttp.bean.BaseResponse;

import java.util.List;

/**
 * data.data is the page's comments, newest first.
 */
public class CommentListResponse extends BaseResponse {

    public CommentData data;

    public static class CommentData {
        public List<CommentBean> data;
    }

    public static class CommentBean {
        public String user_nickname;
        public String content;
        public String add_time;

        @Override
        public String toString() {
            return user_nickname + "：" + content;
        }
    }
}
