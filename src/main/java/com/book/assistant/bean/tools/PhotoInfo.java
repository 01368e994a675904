/*
 * Carries one media item through three paths. The full constructor and the setters serve
 * PhotoInfoDao, the Parcel constructor, writeToParcel and CREATOR let it travel between Android
 * components, and compareTo orders items by sort. The Parcel read and write order (id, img_url,
 * cover, host, f_type, type, url, sort) must stay identical, or values shift into the wrong
 * fields.
 */
package com.book.assistant.bean.tools;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One album item (photo or video). greenDAO entity of PhotoInfoDao, read from JSON by fastjson.
 * host is a UI marker: "add" = add slot, "default" = placeholder, "" = real item.
 */
public class PhotoInfo implements Parcelable, Comparable<PhotoInfo> {
    /**
     * This is a primitive long, so a new item has id 0 until set; PhotoInfoDao binds it as the row
     * key.
     */
    private long id;
    private String img_url;
    private String cover;
    private String host;
    private int f_type;//1 图片 2 视频
    private int type;
    private String url;//本地路径
    private int sort;

    public PhotoInfo() {
    }

    /**
     * The argument order matches the column order that PhotoInfoDao.readEntity passes in.
     */
    public PhotoInfo(long id, String img_url, String cover, String host, int f_type, int type,
            String url, int sort) {
        this.id = id;
        this.img_url = img_url;
        this.cover = cover;
        this.host = host;
        this.f_type = f_type;
        this.type = type;
        this.url = url;
        this.sort = sort;
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected PhotoInfo(Parcel in) {
        id = in.readLong();
        img_url = in.readString();
        cover = in.readString();
        host = in.readString();
        f_type = in.readInt();
        type = in.readInt();
        url = in.readString();
        sort = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(img_url);
        dest.writeString(cover);
        dest.writeString(host);
        dest.writeInt(f_type);
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeInt(sort);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel in) {
            return new PhotoInfo(in);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };

    /**
     * Ascending by sort.
     */
    @Override
    public int compareTo(PhotoInfo o) {
        // Integer.compare avoids the overflow that subtraction could give; sort 3 against 5 gives
        // -1. Equal sort values compare as 0, so a stable sort such as Collections.sort keeps
        // their input order.
        return Integer.compare(sort, o.sort);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getF_type() {
        return f_type;
    }

    public void setF_type(int f_type) {
        this.f_type = f_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
