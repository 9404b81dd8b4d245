package com.selsalia.network.noHttp.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Headers sent with every request, e.g. user-token.
 */
public class NetSetting {
    private static final NetSetting INSTANCE = new NetSetting();
    private final Map<String, String> mHeaders = new ConcurrentHashMap<>();

    public static NetSetting getInstance() {
        return INSTANCE;
    }

    public void setHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
