/*
 * Holds an account id, a numeric uid, a name and a token, and lets Android pass them between
 * components as a Parcelable.
 */
package com.book.assistant.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

public class YunInfo implements Parcelable {
    private String accid;
    private long uid;
    private String name;
    private String neteaseToken;

    public YunInfo(String accid, long uid, String name,
            String neteaseToken) {
        this.accid = accid;
        this.uid = uid;
        this.name = name;
        this.neteaseToken = neteaseToken;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order accid, uid, name, token must match the read order in YunInfo(Parcel);
        // swapping two of them would shift every later field.
        dest.writeString(accid);
        dest.writeLong(uid);
        dest.writeString(name);
        dest.writeString(neteaseToken);
    }

    public YunInfo(){

    }

    /**
     * Reads the fields back in the exact order writeToParcel wrote them; a null string written
     * with writeString comes back as null.
     */
    public YunInfo(Parcel in) {
        accid = in.readString();
        uid = in.readLong();
        name = in.readString();
        neteaseToken = in.readString();

    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays of this type from a Parcel.
     */
    public static final Creator<YunInfo> CREATOR = new Creator<YunInfo>() {
        @Override
        public YunInfo createFromParcel(Parcel in) {
            return new YunInfo(in);
        }

        @Override
        public YunInfo[] newArray(int size) {
            return new YunInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 means the parcel has no special contents such as file descriptors.
        return 0;
    }

    public String getAccid() {
        return accid;
    }

    public String getName() {
        return name;
    }

    public String getNeteaseToken() {
        return neteaseToken;
    }

    public long getUid() {
        return uid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeteaseToken(String neteaseToken) {
        this.neteaseToken = neteaseToken;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
