package com.selsalia.lib.tiktok.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One video (or photo post) of the feed. video_id is its play URL.
 */
public class VideoItemBean implements Serializable {
    public String aid;
    public String user_id;
    public String user_nickname;
    public String head_img;
    public String mold;
    public String nowCity;
    public String title;
    public String content;
    public String place;
    public String add_time;
    public Object label_name;
    public String video_id;
    public String video_url;
    public List<String> atlas_url;
    public int star;
    public int collect;
    public int comment;
    public int click_count;
    public int is_privacy;
    public int is_star;
    public int is_collect;
    public int is_friend;
}
