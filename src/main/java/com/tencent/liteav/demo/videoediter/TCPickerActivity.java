package com.tencent.liteav.demo.videoediter;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsalia.network.ProRequest;
import com.selsalia.network.noHttp.bean.BaseResponse;
import com.selsalia.network.noHttp.core.ICallback;
import com.selsalia.network.utils.LocationUtils;
import com.tencent.liteav.demo.videoediter.bean.UploadPathResponse;
import com.tencent.liteav.demo.videoediter.common.AppConfig;
import com.tencent.liteav.demo.videoediter.dialog.PushSelectDialog;
import com.tencent.liteav.demo.videoediter.listener.OnCallBackListener;
import com.tencent.liteav.demo.videoediter.listener.TCResultUtil;
import com.tencent.liteav.demo.videojoiner.ui.TCPicEditerListAdapter;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What both pickers share: the grid titled from TITLE, the next button, and the publish step.
 * Publishing asks social (0) or cloud album (1), uploads each picked local file (a cloud photo
 * keeps its URL), then publishes the URLs with the location; on code 1 TCResultUtil's listener
 * gets them, joined by commas, and the screen closes.
 */
public abstract class TCPickerActivity extends Activity {

    protected TCPicEditerListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_activity_picker);
        setTitle(getIntent().getStringExtra("TITLE"));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new TCPicEditerListAdapter(this);
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.btn_next).setOnClickListener(v -> next());
        loadData();
    }

    protected abstract void loadData();

    /**
     * The picked files in publishing order; null or empty when none is picked.
     */
    protected abstract List<TCVideoFileInfo> getPicked();

    /**
     * The device's files of a MediaStore table, newest first.
     */
    protected ArrayList<TCVideoFileInfo> queryMedia(Uri uri) {
        ArrayList<TCVideoFileInfo> list = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                TCVideoFileInfo info = new TCVideoFileInfo();
                info.setFilePath(cursor.getString(0));
                list.add(info);
            }
        }
        return list;
    }

    private void next() {
        final List<TCVideoFileInfo> picked = getPicked();
        if (picked == null || picked.isEmpty()) {
            Toast.makeText(this, "请先选择", Toast.LENGTH_SHORT).show();
            return;
        }
        PushSelectDialog dialog = new PushSelectDialog(this);
        dialog.setOnSelectedListener(type -> upload(picked, type, new ArrayList<>()));
        dialog.show();
    }

    private void upload(final List<TCVideoFileInfo> picked, final int type, final List<String> urls) {
        if (urls.size() == picked.size()) {
            publish(TextUtils.join(",", urls), type);
            return;
        }
        TCVideoFileInfo info = picked.get(urls.size());
        if (!TextUtils.isEmpty(info.imgUrl)) {
            urls.add(info.imgUrl);
            upload(picked, type, urls);
            return;
        }
        ProRequest.get(this).setUrl(AppConfig.getUrl(AppConfig.URL_VIDEO_UPLOAD))
                .addParam("file", new File(info.getFilePath()))
                .build().postAsync(new ICallback<UploadPathResponse>() {
            @Override
            public void onSuccess(UploadPathResponse response) {
                if (response != null && response.code == 1 && response.data != null) {
                    urls.add(response.data.path);
                    upload(picked, type, urls);
                } else {
                    showFail(response == null ? null : response.msg);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showFail(msg);
            }
        });
    }

    private void publish(final String url, int type) {
        LocationUtils location = LocationUtils.getInstance();
        ProRequest.get(this).setUrl(AppConfig.getUrl(AppConfig.URL_VIDEO_PUBLISH))
                .addParam("video_url", url)
                .addParam("type", type)
                .addParam("area", location.getArea())
                .addParam("city", location.getCity())
                .addParam("province", location.getProvince())
                .addParam("place", location.getPlace())
                .build().postAsync(new ICallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response != null && response.code == 1) {
                    OnCallBackListener listener = TCResultUtil.getInstance().getCallBackListener();
                    if (listener != null) listener.callBack(url);
                    finish();
                } else {
                    showFail(response == null ? null : response.msg);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showFail(msg);
            }
        });
    }

    private void showFail(String msg) {
        Toast.makeText(this, TextUtils.isEmpty(msg) ? "发布失败" : msg, Toast.LENGTH_SHORT).show();
    }
}
