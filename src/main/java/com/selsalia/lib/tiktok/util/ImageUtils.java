package com.selsalia.lib.tiktok.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {

    /**
     * Loads url into the view, with the colour resource as placeholder.
     */
    public static void getPic(String url, ImageView view, Context context, int placeholderColor) {
        Glide.with(context).load(url).placeholder(placeholderColor).into(view);
    }
}
