/*
 * Shows the device's external-storage videos in the picker adapter and reports a single pick:
 * getPicked returns a one-element list, or null when nothing is selected.
 */
package com.tencent.liteav.demo.videoediter;

import android.provider.MediaStore;

import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.Collections;
import java.util.List;

/**
 * 视频选择: the device's videos, one pick.
 */
public class TCVideoPickerActivity extends TCPickerActivity {

    @Override
    protected void loadData() {
        mAdapter.addAll(queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
    }

    @Override
    protected List<TCVideoFileInfo> getPicked() {
        TCVideoFileInfo info = mAdapter.getSingleSelected();
        return info == null ? null : Collections.singletonList(info);
    }
}
