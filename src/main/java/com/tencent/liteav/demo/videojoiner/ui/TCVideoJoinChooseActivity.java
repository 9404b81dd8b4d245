/*
 * Fills a multi-select picker from one of two sources, chosen by the intent's SELECT_TYPE extra:
 * the device's external image store, or a cloud photo list fetched asynchronously. Local photos
 * are added synchronously inside loadData. Cloud photos arrive later through the request callback
 * and carry only an imgUrl, with no file path. getPicked returns the selections in the order they
 * were tapped.
 */
package com.tencent.liteav.demo.videojoiner.ui;

import android.provider.MediaStore;

import com.selsalia.network.ProRequest;
import com.selsalia.network.noHttp.core.ICallback;
import com.tencent.liteav.demo.videoediter.TCPickerActivity;
import com.tencent.liteav.demo.videoediter.common.AppConfig;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片选择: SELECT_TYPE 0 the device's photos, 1 the user's cloud-album photos; several picks, in
 * tap order.
 */
public class TCVideoJoinChooseActivity extends TCPickerActivity {

    @Override
    protected void loadData() {
        mAdapter.setMultiplePick(true);
        // Every value except 1 takes the local path, including a missing extra, which defaults to
        // 0.
        if (getIntent().getIntExtra("SELECT_TYPE", 0) != 1) {
            mAdapter.addAll(queryMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
            return;
        }
        ProRequest.get(this).setUrl(AppConfig.getUrl(AppConfig.URL_CLOUD_PHOTO_LIST))
                .build().postAsync(new ICallback<ImagesResponse>() {
            @Override
            public void onSuccess(ImagesResponse response) {
                ArrayList<TCVideoFileInfo> list = new ArrayList<>();
                // A null response or null data still reaches addAll, with an empty list; onFail
                // adds nothing at all.
                if (response != null && response.data != null) {
                    for (String url : response.data) {
                        TCVideoFileInfo info = new TCVideoFileInfo();
                        info.imgUrl = url;
                        list.add(info);
                    }
                }
                mAdapter.addAll(list);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    @Override
    protected List<TCVideoFileInfo> getPicked() {
        return mAdapter.getInOrderMultiSelected();
    }
}
