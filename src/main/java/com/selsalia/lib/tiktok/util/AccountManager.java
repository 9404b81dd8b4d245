package com.selsalia.lib.tiktok.util;

/**
 * The signed-in user's id, and who hears of a tapped user.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private String mUserId;
    private OnCallBackListener mListener;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public OnCallBackListener getCallBackListener() {
        return mListener;
    }

    public void setCallBackListener(OnCallBackListener listener) {
        mListener = listener;
    }

    public interface OnCallBackListener {
        void callBackToUserId(String userId);
    }
}
