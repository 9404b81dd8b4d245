package com.selsalia.lib.tiktok.comment;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selsalia.lib.tiktok.R;
import com.selsalia.lib.tiktok.base.AppConfig;
import com.selsalia.lib.tiktok.bean.CommentListResponse;
import com.selsalia.lib.tiktok.bean.VideoItemBean;
import com.selsalia.lib.tiktok.util.ToastUtils;
import com.selsalia.network.ProRequest;
import com.selsalia.network.noHttp.bean.BaseResponse;
import com.selsalia.network.noHttp.core.ICallback;

import razerdp.basepopup.BasePopupWindow;

/**
 * 评论弹窗: a video's comments and an input to send one; a sent comment raises the count on the page.
 */
public class CommentPop extends BasePopupWindow {

    public EditText etInputComment;
    private final TextView mCountView;
    private final VideoItemBean mBean;
    private final ArrayAdapter<CommentListResponse.CommentBean> mAdapter;

    public CommentPop(Activity context, TextView countView, VideoItemBean bean) {
        super(context);
        setContentView(R.layout.pop_comment);
        mCountView = countView;
        mBean = bean;
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView listView = findViewById(R.id.lv_comment);
        listView.setAdapter(mAdapter);
        etInputComment = findViewById(R.id.et_input_comment);
        findViewById(R.id.tv_send).setOnClickListener(v -> sendComment());
    }

    /**
     * Loads the page's comments; refresh 1 replaces the list, else they are appended.
     */
    public void getCommentList(int page, final int refresh) {
        ProRequest.get(getContext()).setUrl(AppConfig.getUrl(AppConfig.URL_COMMENT_LIST))
                .addParam("article_id", mBean.aid)
                .addParam("page", page)
                .build().postAsync(new ICallback<CommentListResponse>() {
            @Override
            public void onSuccess(CommentListResponse response) {
                if (response == null || response.data == null || response.data.data == null) return;
                if (refresh == 1) mAdapter.clear();
                mAdapter.addAll(response.data.data);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    private void sendComment() {
        String content = etInputComment.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.show(getContext(), "请输入评论内容");
            return;
        }
        ProRequest.get(getContext()).setUrl(AppConfig.getUrl(AppConfig.URL_SEND_COMMENT))
                .addParam("article_id", mBean.aid)
                .addParam("content", content)
                .build().postAsync(new ICallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                if (bean == null) return;
                if (bean.code != 1) {
                    ToastUtils.show(getContext(), bean.msg);
                    return;
                }
                etInputComment.setText("");
                getCommentList(1, 1);
                mBean.comment++;
                mCountView.setText(mBean.comment + "");
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(getContext(), msg);
            }
        });
    }
}
