package com.galnelix.designer._common.gson;

/**
 * A push notification: its title and content, and the payload of its extras ({"data": {"type": 1}}
 * asks the news tab to reload).
 */
public class JPushRefresh {

    private String title;

    private String content;

    private DataBean data;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "JPushRefresh{title=" + title + ", content=" + content + ", type=" + (data == null ? null : data.getType()) + "}";
    }

    public static class DataBean {

        private int type;

        public int getType() {
            return type;
        }
    }
}
