/*
 * Holds one process-wide client id string behind a lazily created single instance; setClient
 * stores it, and getClient returns it, or null until it has been set.
 */
package com.selsalia.benben.utils;

public class PushClientUtil {
    private static PushClientUtil instance;
    private String              mClient;


    /**
     * 单例
     */
    public static PushClientUtil getInstance() {
        if (instance == null) {
            synchronized (PushClientUtil.class) {
                if (instance == null) {
                    instance = new PushClientUtil();
                }
            }
        }
        return instance;
    }

    public void setClient(String clientId) {
        this.mClient = clientId;
    }

    public String getClient() {
        return mClient;
    }
}
