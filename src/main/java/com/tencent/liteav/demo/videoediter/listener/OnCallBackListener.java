/*
 * Single-method callback that hands a URL string to whoever registered it.
 */
package com.tencent.liteav.demo.videoediter.listener;

public interface OnCallBackListener {
    void callBack(String url);
}
