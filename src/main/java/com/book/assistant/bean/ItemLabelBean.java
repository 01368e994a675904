/*
 * Carries one label of a service item: two ints and a StyleInfoBean. It implements Parcelable so
 * it can be written to and rebuilt from an Android Parcel. The nested StyleInfoConverter stores
 * the style info as JSON text for ItemLabelBeanDao. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.book.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ItemLabelBean implements Parcelable {

    public ItemLabelBean() {
    }

    /**
     * Argument order matches the columns ItemLabelBeanDao reads in readEntity.
     */
    public ItemLabelBean(int service_type, int drink_param, StyleInfoBean style_info) {
        this.service_type = service_type;
        this.drink_param = drink_param;
        this.style_info = style_info;
    }

    private int service_type;
    private int drink_param;
    private StyleInfoBean style_info;

    /**
     * Reads two ints and then the nested parcelable, the same sequence writeToParcel writes.
     * Reordering either side shifts every later value. The class loader lets readParcelable locate
     * StyleInfoBean's creator, and a null written by writeParcelable reads back as null.
     */
    public ItemLabelBean(Parcel in) {
        service_type = in.readInt();
        drink_param = in.readInt();
        style_info = in.readParcelable(StyleInfoBean.class.getClassLoader());
    }

    /**
     * The Parcelable contract requires a public static CREATOR field; Android uses it to rebuild
     * instances and arrays from a Parcel.
     */
    public static final Creator<ItemLabelBean> CREATOR = new Creator<ItemLabelBean>() {
        @Override
        public ItemLabelBean createFromParcel(Parcel in) {
            return new ItemLabelBean(in);
        }

        @Override
        public ItemLabelBean[] newArray(int size) {
            return new ItemLabelBean[size];
        }
    };

    public int getDrink_param() {
        return drink_param;
    }

    public int getService_type() {
        return service_type;
    }

    public StyleInfoBean getStyle_info() {
        return style_info;
    }

    public void setDrink_param(int drink_param) {
        this.drink_param = drink_param;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public void setStyle_info(StyleInfoBean style_info) {
        this.style_info = style_info;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(service_type);
        dest.writeInt(drink_param);
        dest.writeParcelable(style_info, flags);
    }



    /**
     * Converts StyleInfoBean to one JSON object and back. Null maps to null on write, and null or
     * empty text maps to null on read.
     */
    public static class StyleInfoConverter implements PropertyConverter<StyleInfoBean, String> {

        @Override
        public StyleInfoBean convertToEntityProperty(String databaseValue) {
            if (TextUtils.isEmpty(databaseValue)) {
                return null;
            }
            // Malformed text is not caught, so a parse error propagates to the DAO read.
            StyleInfoBean user = JSON.parseObject(databaseValue, StyleInfoBean.class);

            return user;
        }

        @Override
        public String convertToDatabaseValue(StyleInfoBean entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                String json = JSON.toJSONString(entityProperty);
                return json;
            }
        }
    }
}
