package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification pushed to the band; type is one of QNBandConst's NOTIFY_TYPE values.
 */
public class QNRemindMsg implements Parcelable {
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
        return "QNRemindMsg{" +
                "type=" + type +
                ", title=" + title +
                ", source=" + source +
                ", content=" + content +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.source);
        dest.writeString(this.content);
    }

    public QNRemindMsg() {
    }

    protected QNRemindMsg(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.source = in.readString();
        this.content = in.readString();
    }

    public static final Creator<QNRemindMsg> CREATOR = new Creator<QNRemindMsg>() {
        @Override
        public QNRemindMsg createFromParcel(Parcel source) {
            return new QNRemindMsg(source);
        }

        @Override
        public QNRemindMsg[] newArray(int size) {
            return new QNRemindMsg[size];
        }
    };
}
