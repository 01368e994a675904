/*
 * Holds one service record with its times, prices, flags and nested style, price and base-price
 * settings, and passes it between Android components as a Parcelable. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them, and the nested BasePriceConfigBean
 * follows the same rule for its own three fields. Three nested converter classes turn the nested
 * objects into JSON text and back: fastjson for the style and price info, Gson for the base-price
 * list.
 */
package com.book.assistant.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.book.assistant.bean.base.PriceInfoBean;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

/**
 * Plain mutable bean: every field has a getter and setter that read or assign it directly, with no
 * checks on range or null.
 */
public class ServiceInfoBean implements Parcelable {

    private int id;
    private int uid;
    private int service_type;
    private String service_desc;
    private int service_location;
    private String service_end_time;
    private String service_start_time;
    private String create_time;
    private String update_time;
    private String remark;
    private int service_price;
    private int price_mode;
    private int time_limit;
    private int sort;
    /**
     * Nested Parcelable that may be null; Parcel.writeParcelable records null and readParcelable
     * returns null for it.
     */
    private StyleInfoBean style_info;
    private PriceInfoBean price_info;
    private int drink_param_switch;
    private int switch_flag;
    private int drink_param;
    private int price_level;
    /**
     * Parcelled last, after base_price and extra_price, so its place in the stream differs from
     * its place among the fields.
     */
    private List<BasePriceConfigBean> base_price_config;
    private String base_price;
    private String extra_price;

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serializes ints, strings, nested Parcelables and the list in a fixed order that the Parcel
     * constructor mirrors. Neighbouring ints share a type, so swapping two writes here without
     * swapping the reads would silently swap values, e.g. uid and service_type, rather than fail.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.uid);
        dest.writeInt(this.service_type);
        dest.writeString(this.service_desc);
        dest.writeInt(this.service_location);
        dest.writeString(this.service_end_time);
        dest.writeString(this.service_start_time);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.remark);
        dest.writeInt(this.service_price);
        dest.writeInt(this.price_mode);
        dest.writeInt(this.time_limit);
        dest.writeInt(this.sort);
        dest.writeParcelable(this.style_info, flags);
        dest.writeParcelable(this.price_info, flags);
        dest.writeInt(this.drink_param_switch);
        dest.writeInt(this.switch_flag);
        dest.writeInt(this.drink_param);
        dest.writeInt(this.price_level);
        dest.writeString(this.base_price);
        dest.writeString(this.extra_price);
        // A null list is written as a length of -1, which createTypedArrayList on the read side
        // turns back into null.
        dest.writeTypedList(this.base_price_config);
    }

    /**
     * Leaves every int at 0 and every reference at null until setters fill them.
     */
    public ServiceInfoBean() {
    }

    /**
     * Reads in writeToParcel's order; adding a field means adding a write and a read at the same
     * position in both.
     */
    public ServiceInfoBean(Parcel in) {
        this.id = in.readInt();
        this.uid = in.readInt();
        this.service_type = in.readInt();
        this.service_desc = in.readString();
        this.service_location = in.readInt();
        this.service_end_time = in.readString();
        this.service_start_time = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.remark = in.readString();
        this.service_price = in.readInt();
        this.price_mode = in.readInt();
        this.time_limit = in.readInt();
        this.sort = in.readInt();
        // The class's own loader is passed so the nested Parcelable's class can be resolved when
        // unparcelling.
        this.style_info = in.readParcelable(StyleInfoBean.class.getClassLoader());
        this.price_info = in.readParcelable(PriceInfoBean.class.getClassLoader());
        this.drink_param_switch = in.readInt();
        this.switch_flag = in.readInt();
        this.drink_param = in.readInt();
        this.price_level = in.readInt();
        this.base_price = in.readString();
        this.extra_price = in.readString();
        // Rebuilds each element through the nested CREATOR into a new ArrayList.
        this.base_price_config = in.createTypedArrayList(BasePriceConfigBean.CREATOR);
    }

    /**
     * Android's Parcelable contract needs this public static CREATOR field to rebuild instances
     * and arrays from a Parcel.
     */
    public static final Creator<ServiceInfoBean> CREATOR = new Creator<ServiceInfoBean>() {
        @Override
        public ServiceInfoBean createFromParcel(Parcel source) {
            return new ServiceInfoBean(source);
        }

        @Override
        public ServiceInfoBean[] newArray(int size) {
            return new ServiceInfoBean[size];
        }
    };

    /**
     * Parameters follow the parcel order, with base_price and extra_price before the list; the
     * list is stored by reference, so later changes made by the caller are visible here.
     */
    public ServiceInfoBean(int id, int uid, int service_type, String service_desc, int service_location,
                           String service_end_time, String service_start_time, String create_time,
                           String update_time, String remark, int service_price, int price_mode, int time_limit,
                           int sort, StyleInfoBean style_info, PriceInfoBean price_info, int drink_param_switch,
                           int switch_flag, int drink_param, int price_level, String base_price,
                           String extra_price, List<BasePriceConfigBean> base_price_config) {
        this.id = id;
        this.uid = uid;
        this.service_type = service_type;
        this.service_desc = service_desc;
        this.service_location = service_location;
        this.service_end_time = service_end_time;
        this.service_start_time = service_start_time;
        this.create_time = create_time;
        this.update_time = update_time;
        this.remark = remark;
        this.service_price = service_price;
        this.price_mode = price_mode;
        this.time_limit = time_limit;
        this.sort = sort;
        this.style_info = style_info;
        this.price_info = price_info;
        this.drink_param_switch = drink_param_switch;
        this.switch_flag = switch_flag;
        this.drink_param = drink_param;
        this.price_level = price_level;
        this.base_price = base_price;
        this.extra_price = extra_price;
        this.base_price_config = base_price_config;
    }

    /**
     * One entry of the base-price list. It writes level, price, then full_marks_count, not the
     * declaration order, and its Parcel constructor reads the same sequence.
     */
    public static class BasePriceConfigBean implements Parcelable {
        private int level;
        private int full_marks_count;
        private String price;

        /**
         * Zero: no file descriptors in the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The String sits between the two ints; the constructor below must keep that position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.level);
            dest.writeString(this.price);
            dest.writeInt(this.full_marks_count);
        }

        /**
         * Only constructor declared, so the class has no no-argument constructor.
         */
        public BasePriceConfigBean(Parcel in) {
            this.level = in.readInt();
            this.price = in.readString();
            this.full_marks_count = in.readInt();
        }

        /**
         * Required by the Parcelable contract; ServiceInfoBean's Parcel constructor uses it to
         * rebuild the list.
         */
        public static final Creator<BasePriceConfigBean> CREATOR = new Creator<BasePriceConfigBean>() {
            @Override
            public BasePriceConfigBean createFromParcel(Parcel source) {
                return new BasePriceConfigBean(source);
            }

            @Override
            public BasePriceConfigBean[] newArray(int size) {
                return new BasePriceConfigBean[size];
            }
        };

        public int getFull_marks_count() {
            return full_marks_count;
        }

        public void setFull_marks_count(int full_marks_count) {
            this.full_marks_count = full_marks_count;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getService_type() {
        return this.service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public String getService_desc() {
        return this.service_desc;
    }

    public void setService_desc(String service_desc) {
        this.service_desc = service_desc;
    }

    public int getService_location() {
        return this.service_location;
    }

    public void setService_location(int service_location) {
        this.service_location = service_location;
    }

    public String getService_end_time() {
        return this.service_end_time;
    }

    public void setService_end_time(String service_end_time) {
        this.service_end_time = service_end_time;
    }

    public String getService_start_time() {
        return this.service_start_time;
    }

    public void setService_start_time(String service_start_time) {
        this.service_start_time = service_start_time;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getService_price() {
        return this.service_price;
    }

    public void setService_price(int service_price) {
        this.service_price = service_price;
    }

    public int getPrice_mode() {
        return this.price_mode;
    }

    public void setPrice_mode(int price_mode) {
        this.price_mode = price_mode;
    }

    public int getTime_limit() {
        return this.time_limit;
    }

    public void setTime_limit(int time_limit) {
        this.time_limit = time_limit;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getDrink_param_switch() {
        return this.drink_param_switch;
    }

    public void setDrink_param_switch(int drink_param_switch) {
        this.drink_param_switch = drink_param_switch;
    }

    public int getSwitch_flag() {
        return this.switch_flag;
    }

    public void setSwitch_flag(int switch_flag) {
        this.switch_flag = switch_flag;
    }

    public int getDrink_param() {
        return this.drink_param;
    }

    public void setDrink_param(int drink_param) {
        this.drink_param = drink_param;
    }

    public int getPrice_level() {
        return this.price_level;
    }

    public void setPrice_level(int price_level) {
        this.price_level = price_level;
    }


    public String getBase_price() {
        return this.base_price;
    }

    public void setBase_price(String base_price) {
        this.base_price = base_price;
    }

    public String getExtra_price() {
        return this.extra_price;
    }

    public void setExtra_price(String extra_price) {
        this.extra_price = extra_price;
    }

    public StyleInfoBean getStyle_info() {
        return this.style_info;
    }

    public void setStyle_info(StyleInfoBean style_info) {
        this.style_info = style_info;
    }

    public PriceInfoBean getPrice_info() {
        return this.price_info;
    }

    public void setPrice_info(PriceInfoBean price_info) {
        this.price_info = price_info;
    }

    /**
     * Returns the stored list itself, not a copy, so callers can change this bean's contents
     * through it.
     */
    public List<BasePriceConfigBean> getBase_price_config() {
        return this.base_price_config;
    }

    public void setBase_price_config(List<BasePriceConfigBean> base_price_config) {
        this.base_price_config = base_price_config;
    }


    /**
     * Maps PriceInfoBean to and from JSON text with fastjson. Null maps to null in both
     * directions, and an empty string also maps to null, so a stored "" reads back as null rather
     * than as an empty bean.
     */
    public static class PriceInfoConverter {
        // Untyped entry points delegating to the typed conversions.
        public Object convertToDatabaseValue(Object entityProperty) {
            // The cast throws ClassCastException for any argument that is neither null nor a
            // PriceInfoBean.
            return convertToDatabaseValue((PriceInfoBean) entityProperty);
        }

        public Object convertToEntityProperty(Object databaseValue) {
            // A non-String argument fails the cast with ClassCastException.
            return convertToEntityProperty((String) databaseValue);
        }

        public String convertToDatabaseValue(PriceInfoBean entityProperty) {
            // Null short-circuits to null, so fastjson is never handed null.
            return entityProperty == null ? null : JSON.toJSONString(entityProperty);
        }

        public PriceInfoBean convertToEntityProperty(String databaseValue) {
            // TextUtils.isEmpty is true for null and for length zero; a whitespace-only string
            // still reaches the parser.
            return TextUtils.isEmpty(databaseValue) ? null : JSON.parseObject(databaseValue, PriceInfoBean.class);
        }

    }


    /**
     * Same shape as PriceInfoConverter, for StyleInfoBean: null or empty text maps to null,
     * anything else goes through fastjson.
     */
    public static class StyleInfoConverter {
        // Untyped entry points delegating to the typed conversions.
        public Object convertToDatabaseValue(Object entityProperty) {
            // Throws ClassCastException when the argument is neither null nor a StyleInfoBean.
            return convertToDatabaseValue((StyleInfoBean) entityProperty);
        }

        public Object convertToEntityProperty(Object databaseValue) {
            return convertToEntityProperty((String) databaseValue);
        }

        public String convertToDatabaseValue(StyleInfoBean entityProperty) {
            return entityProperty == null ? null : JSON.toJSONString(entityProperty);
        }

        public StyleInfoBean convertToEntityProperty(String databaseValue) {
            // A whitespace-only string is passed on to fastjson rather than short-circuited.
            return TextUtils.isEmpty(databaseValue) ? null : JSON.parseObject(databaseValue, StyleInfoBean.class);
        }

    }

    /**
     * Uses Gson with an explicit generic type, with no empty-string check before parsing and no
     * null check before writing.
     */
    public static class BasePriceConverter {
        // Untyped entry points delegating to the typed conversions.
        public Object convertToDatabaseValue(Object entityProperty) {
            // Erasure means this cast checks only that the object is a List; element types are not
            // verified here.
            return convertToDatabaseValue((List<BasePriceConfigBean>) entityProperty);
        }

        public Object convertToEntityProperty(Object databaseValue) {
            return convertToEntityProperty((String) databaseValue);
        }

        public String convertToDatabaseValue(List<BasePriceConfigBean> entityProperty) {

            // The anonymous TypeToken subclass captures List<BasePriceConfigBean> at run time so
            // Gson knows the element type. A null list is written as the text "null", which
            // convertToEntityProperty reads back as null.
            Type listType = new TypeToken<List<BasePriceConfigBean>>() {}.getType();
            // A new Gson per call keeps no state between conversions.
            Gson gson = new Gson();
            return gson.toJson(entityProperty, listType);
        }

        public List<BasePriceConfigBean> convertToEntityProperty(String databaseValue) {
            // Without this element type, Gson would fill the list with generic maps instead of
            // BasePriceConfigBean objects.
            Type type = new TypeToken<List<BasePriceConfigBean>>() {}.getType();
            Gson gson = new Gson();
            // Gson returns null for null input; the cast is unchecked and relies on the TypeToken
            // above.
            return (List<BasePriceConfigBean>) gson.fromJson(databaseValue, type);
        }

    }
}
