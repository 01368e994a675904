/*
 * Holds display style strings, namely a title, a description, several image URLs and a font color,
 * and lets them pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move the six strings in one fixed order. CREATOR is what the platform uses to
 * rebuild instances, so a new field must be added to both methods at the same position.
 */
package com.book.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StyleInfoBean implements Parcelable {

    private String title;
    private String desc;
    private String cover_url;//封面图
    private String card_bg_url;//名片背景图
    private String job_bg_url;//顶部背景图
    private String font_color;//字体颜色

    /**
     * Reads the strings in exactly the order writeToParcel writes them; reordering either side
     * would put values into the wrong fields. Null strings come back as null.
     */
    public StyleInfoBean(Parcel in) {
        title = in.readString();
        desc = in.readString();
        cover_url = in.readString();
        card_bg_url = in.readString();
        job_bg_url = in.readString();
        font_color = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(cover_url);
        dest.writeString(card_bg_url);
        dest.writeString(job_bg_url);
        dest.writeString(font_color);
    }

    public StyleInfoBean() {
    }

    public StyleInfoBean(
            String title,
            String desc,
            String cover_url,
            String card_bg_url,
            String job_bg_url,
            String font_color
    ) {
        this.title = title;
        this.desc = desc;
        this.cover_url = cover_url;
        this.card_bg_url = card_bg_url;
        this.job_bg_url = job_bg_url;
        this.font_color = font_color;
    }

    /**
     * Returns zero because the parcel holds only strings and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * allocates an array whose entries are all null.
     */
    public static final Creator<StyleInfoBean> CREATOR = new Creator<StyleInfoBean>() {
        @Override
        public StyleInfoBean createFromParcel(Parcel in) {
            return new StyleInfoBean(in);
        }

        public StyleInfoBean[] newArray(int size) {
            return new StyleInfoBean[size];
        }
    };

    public String getCard_bg_url() {
        return card_bg_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getDesc() {
        return desc;
    }

    public String getFont_color() {
        return font_color;
    }

    public String getJob_bg_url() {
        return job_bg_url;
    }

    public String getTitle() {
        return title;
    }

    public void setCard_bg_url(String card_bg_url) {
        this.card_bg_url = card_bg_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public void setJob_bg_url(String job_bg_url) {
        this.job_bg_url = job_bg_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
