package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A band reply that carries only its broadcast type; replies with more data extend it and write
 * their own fields after the type.
 */
public class BaseResponseData implements Parcelable {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type comes first, subclasses write their fields after it.
        dest.writeInt(this.type);
    }

    public BaseResponseData() {
    }

    /**
     * Subclass constructors call this through super(in) before reading their own fields, which
     * mirrors writeToParcel putting the type first.
     */
    protected BaseResponseData(Parcel in) {
        this.type = in.readInt();
    }

    /**
     * This creator only builds the base class, so a subclass with fields needs its own CREATOR.
     * Without one, those fields are not read back.
     */
    public static final Parcelable.Creator<BaseResponseData> CREATOR = new Parcelable.Creator<BaseResponseData>() {
        @Override
        public BaseResponseData createFromParcel(Parcel source) {
            return new BaseResponseData(source);
        }

        @Override
        public BaseResponseData[] newArray(int size) {
            return new BaseResponseData[size];
        }
    };
}
