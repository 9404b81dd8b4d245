package com.selsalia.lib.tiktok.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The feed's player, on DKPlayer's VideoView.
 */
public class VideoView extends xyz.doikki.videoplayer.player.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
