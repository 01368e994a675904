/*
 * Holds a time limit with a min and a max int and can be written to and rebuilt from an Android
 * Parcel, so writeToParcel and the Parcel constructor must handle the three ints in the same
 * order.
 */
package com.book.assistant.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceInfoBean implements Parcelable {

    /**
     * Reads in writeToParcel's order; if values written as (30, 100, 200) were read with the first
     * two reads swapped, time_limit would become 100 and min 30.
     */
    public PriceInfoBean(Parcel in) {
        time_limit = in.readInt();
        min = in.readInt();
        max = in.readInt();
    }

    private int time_limit;
    private int min;
    private int max;
    /**
     * Android uses this static CREATOR to rebuild instances; newArray only allocates, leaving each
     * slot null.
     */
    public static final Creator<PriceInfoBean> CREATOR = new Creator<PriceInfoBean>() {
        @Override
        public PriceInfoBean createFromParcel(Parcel in) {
            return new PriceInfoBean(in);
        }

        @Override
        public PriceInfoBean[] newArray(int size) {
            return new PriceInfoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(time_limit);
        dest.writeInt(min);
        dest.writeInt(max);
    }

    /**
     * Nothing checks that min is at most max, so (30, 200, 100) is stored as given.
     */
    public PriceInfoBean(int time_limit, int min, int max) {
        this.time_limit = time_limit;
        this.min = min;
        this.max = max;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public PriceInfoBean() {
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getTime_limit() {
        return time_limit;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setTime_limit(int time_limit) {
        this.time_limit = time_limit;
    }

}
