package com.selsalia.benben.utils;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 桌面角标
 */
public class BadgeUtils {

    public static void setCount(int count, Context context) {
        ShortcutBadger.applyCount(context, count);
    }
}
