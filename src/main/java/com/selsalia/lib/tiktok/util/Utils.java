package com.selsalia.lib.tiktok.util;

import android.view.View;
import android.view.ViewGroup;

public class Utils {

    public static void removeViewFormParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
