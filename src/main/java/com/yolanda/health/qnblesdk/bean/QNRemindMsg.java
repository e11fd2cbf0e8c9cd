/*
 * Holds one notification's type, title, source and content in plain fields, and checks none of the
 * values set.
 */
package com.yolanda.health.qnblesdk.bean;

/**
 * A notification pushed to the band; type is one of QNBandConst's NOTIFY_TYPE values.
 */
public class QNRemindMsg {
    /**
     * Any int is accepted; nothing here checks it against the notification constants.
     */
    private int type;
    private String title;
    private String source;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Strings are joined without quotes, so a null field and the text "null" print the same,
        // and an empty string prints as nothing.
        return "QNRemindMsg{" +
                "type=" + type +
                ", title=" + title +
                ", source=" + source +
                ", content=" + content +
                '}';
    }
}
