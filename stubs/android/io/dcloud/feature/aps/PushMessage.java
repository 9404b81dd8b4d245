package io.dcloud.feature.aps;

import org.json.JSONObject;

/**
 * Stand-in for the hybrid-app runtime's push message: a transparent message's JSON gives its title,
 * content and payload; plain text is the payload.
 */
public class PushMessage {
    public final String title;
    public final String content;
    public final String payload;

    public PushMessage(String text, String appId, String appName) {
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (Exception e) {
            json = new JSONObject();
        }
        this.title = json.optString("title");
        this.content = json.optString("content");
        this.payload = json.optString("payload", json.length() == 0 ? text : "");
    }

    public boolean needCreateNotifcation() {
        return !title.isEmpty() && !content.isEmpty();
    }

    public String toJSON() {
        try {
            return new JSONObject().put("title", title).put("content", content).put("payload", payload).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
