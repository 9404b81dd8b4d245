package com.selsalia.lib.tiktok.bean;

/**
 * Posted on EventBus; type 1 carries a List&lt;VideoItemBean&gt; for the feed.
 */
public class EventMessage {
    private final int type;
    private final Object data;

    public EventMessage(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
