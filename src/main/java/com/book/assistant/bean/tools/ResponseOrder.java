/*
 * Carries an order's trade number, pay string, app id and two integer fields, type and payContent,
 * between Android components as a Parcelable. The getters and setters only read and write fields.
 * writeToParcel and the Parcel constructor must agree on field order, and CREATOR is what the
 * platform calls to rebuild instances.
 */
package com.book.assistant.bean.tools;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseOrder implements Parcelable {
    private String tradeNo;
    private String payStr;
    private String appId;
    private int type;
    private int payContent;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getAppId() {
        return appId;
    }

    public int getPayContent() {
        return payContent;
    }

    public String getPayStr() {
        return payStr;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPayContent(int payContent) {
        this.payContent = payContent;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as type, tradeNo, payStr, appId, then payContent, and the Parcel
        // constructor reads them back in that order; reordering or adding a field on one side only
        // shifts every later value.
        dest.writeInt(this.type);
        dest.writeString(this.tradeNo);
        dest.writeString(this.payStr);
        dest.writeString(this.appId);
        dest.writeInt(this.payContent);
    }

    public ResponseOrder() {
    }

    /**
     * Values are restored by position, not by name, so this must mirror writeToParcel; null
     * strings come back as null because writeString and readString carry null.
     */
    public ResponseOrder(Parcel in) {
        this.type = in.readInt();
        this.tradeNo = in.readString();
        this.payStr = in.readString();
        this.appId = in.readString();
        this.payContent = in.readInt();
    }

    public static final Parcelable.Creator<ResponseOrder> CREATOR = new Parcelable.Creator<ResponseOrder>() {
        @Override
        public ResponseOrder createFromParcel(Parcel source) {
            return new ResponseOrder(source);
        }

        @Override
        public ResponseOrder[] newArray(int size) {
            return new ResponseOrder[size];
        }
    };
}
