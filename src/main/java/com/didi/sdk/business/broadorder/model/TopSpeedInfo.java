package com.didi.sdk.business.broadorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Hands a top-speed order to serving: its oid, push token and pull type. */
public class TopSpeedInfo implements Parcelable {
    public final String oid;
    public final String pushToken;
    public final int pullType;

    public TopSpeedInfo(String oid, String pushToken, int pullType) {
        this.oid = oid;
        this.pushToken = pushToken;
        this.pullType = pullType;
    }

    protected TopSpeedInfo(Parcel in) {
        oid = in.readString();
        pushToken = in.readString();
        pullType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oid);
        dest.writeString(pushToken);
        dest.writeInt(pullType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopSpeedInfo> CREATOR = new Creator<TopSpeedInfo>() {
        @Override
        public TopSpeedInfo createFromParcel(Parcel in) {
            return new TopSpeedInfo(in);
        }

        @Override
        public TopSpeedInfo[] newArray(int size) {
            return new TopSpeedInfo[size];
        }
    };
}
