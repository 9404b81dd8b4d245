package com.tencent.qcloud.ugckit.module.picker.data;

/**
 * A pickable file: a local one by its path, or a cloud-album photo by its imgUrl.
 */
public class TCVideoFileInfo {
    public String imgUrl;
    private String filePath;
    private boolean selected;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
