/*
 * Holds nine status and display values and lets them travel between Android components as a
 * Parcel. writeToParcel writes the fields in one fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, which differs from the order the fields are
 * declared in. Apart from that, the class is plain getters and setters.
 */
package com.book.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeInfo implements Parcelable {
    private String cityName;
    private String distance;
    private int favoriteStatus;
    private String onlineString;
    private int onlineStatus;
    private int showDetailStatus;
    private int appraiseStatus;
    private int blackStatus;
    private String photoNum;

    /**
     * The empty constructor leaves strings null and ints 0 for callers that fill the fields
     * through setters.
     */
    public HomeInfo() {
    }

    public HomeInfo(Parcel in) {
        // Reads must mirror writeToParcel exactly in type and position: distance, then
        // favoriteStatus, then cityName, and so on. Swapping two reads, or adding a field on one
        // side only, shifts every value after it.
        distance = in.readString();
        favoriteStatus = in.readInt();
        cityName = in.readString();
        onlineString = in.readString();
        onlineStatus = in.readInt();
        showDetailStatus = in.readInt();
        appraiseStatus = in.readInt();
        blackStatus = in.readInt();
        photoNum = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild HomeInfo objects from a
     * Parcel, so it must stay public, static and named CREATOR.
     */
    public static final Creator<HomeInfo> CREATOR = new Creator<HomeInfo>() {
        @Override
        public HomeInfo createFromParcel(Parcel in) {
            return new HomeInfo(in);
        }

        @Override
        public HomeInfo[] newArray(int size) {
            return new HomeInfo[size];
        }
    };

    public int getAppraiseStatus() {
        return appraiseStatus;
    }

    public int getBlackStatus() {
        return blackStatus;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistance() {
        return distance;
    }

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public String getOnlineString() {
        return onlineString;
    }

    public String getPhotoNum() {
        return photoNum;
    }

    public int getShowDetailStatus() {
        return showDetailStatus;
    }

    public void setAppraiseStatus(int appraiseStatus) {
        this.appraiseStatus = appraiseStatus;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setOnlineString(String onlineString) {
        this.onlineString = onlineString;
    }

    public void setPhotoNum(String photoNum) {
        this.photoNum = photoNum;
    }

    public void setShowDetailStatus(int showDetailStatus) {
        this.showDetailStatus = showDetailStatus;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(distance);
        dest.writeInt(favoriteStatus);
        dest.writeString(cityName);
        dest.writeString(onlineString);
        dest.writeInt(onlineStatus);
        dest.writeInt(showDetailStatus);
        dest.writeInt(appraiseStatus);
        dest.writeInt(blackStatus);
        dest.writeString(photoNum);
    }
}
