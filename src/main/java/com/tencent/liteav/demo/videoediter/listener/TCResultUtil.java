/*
 * Keeps one OnCallBackListener for the whole process, reached through the lazily created shared
 * instance. One part of the app registers a listener and another later fetches it to deliver a
 * result.
 */
package com.tencent.liteav.demo.videoediter.listener;

public class TCResultUtil {
    private static TCResultUtil instance;
    private OnCallBackListener mListener;

    public static TCResultUtil getInstance(){
        if(instance==null){
            synchronized (TCResultUtil.class){
                if(instance==null){
                    instance = new TCResultUtil();
                }
            }
        }
        return instance;
    }

    public void setCallBackListener(OnCallBackListener listener){
        mListener = listener;
    }

    /**
     * Returns null until a listener has been set, so callers need to check before calling it.
     */
    public OnCallBackListener getCallBackListener(){
        return mListener;
    }


}
