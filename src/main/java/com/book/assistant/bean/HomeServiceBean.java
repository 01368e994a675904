/*
 * Holds one home-page service entry: a service info object, a user, a location string, a photo
 * list and a label list. The nested converters turn each non-string field into fastjson JSON text
 * and back, so HomeServiceBeanDao can store the entry as one row of TEXT columns. Writing maps
 * null to null, and reading maps null or empty text to null. An absent field therefore round-trips
 * as null.
 */
package com.book.assistant.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.tools.PhotoInfo;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

public class HomeServiceBean {
    private ServiceInfoBean service_info;
    private UserInfo user_info;
    private String location;
    private List<PhotoInfo> photo_list;
    private List<ItemLabelBean> item_label;

    /**
     * Parameters follow the same order as the DAO's columns, and
     * HomeServiceBeanDao.readEntity(Cursor, int) passes them positionally in that order.
     */
    public HomeServiceBean(ServiceInfoBean service_info, UserInfo user_info,
                           String location, List<PhotoInfo> photo_list,
                           List<ItemLabelBean> item_label) {
        this.service_info = service_info;
        this.user_info = user_info;
        this.location = location;
        this.photo_list = photo_list;
        this.item_label = item_label;
    }

    /**
     * Leaves every field null so that callers such as the DAO's readEntity(Cursor, entity, offset)
     * can fill an existing instance through the setters.
     */
    public HomeServiceBean() {
    }

    public List<ItemLabelBean> getItem_label() {
        return item_label;
    }

    public String getLocation() {
        return location;
    }

    public List<PhotoInfo> getPhoto_list() {
        return photo_list;
    }

    public ServiceInfoBean getService_info() {
        return service_info;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setItem_label(List<ItemLabelBean> item_label) {
        this.item_label = item_label;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPhoto_list(List<PhotoInfo> photo_list) {
        this.photo_list = photo_list;
    }

    public void setService_info(ServiceInfoBean service_info) {
        this.service_info = service_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    /**
     * Stores a UserInfo as the text of one JSON object.
     */
    public static class UserInfoConverter implements PropertyConverter<UserInfo, String> {

        @Override
        public UserInfo convertToEntityProperty(String databaseValue) {
            // TextUtils.isEmpty covers both null and zero-length text, so neither reaches the
            // parser.
            if (TextUtils.isEmpty(databaseValue)) {
                return null;
            }
            // There is no try block, so a parse failure on malformed text propagates to the
            // caller.
            UserInfo room = JSON.parseObject(databaseValue, UserInfo.class);

            return room;
        }

        @Override
        public String convertToDatabaseValue(UserInfo entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                String sjon = JSON.toJSONString(entityProperty);
                return sjon;
            }
        }
    }

    /**
     * Same scheme as UserInfoConverter, applied to ServiceInfoBean.
     */
    public static class ServiceInfoConverter implements PropertyConverter<ServiceInfoBean, String> {

        @Override
        public ServiceInfoBean convertToEntityProperty(String databaseValue) {
            if (TextUtils.isEmpty(databaseValue)) {
                return null;
            }
            ServiceInfoBean room = JSON.parseObject(databaseValue, ServiceInfoBean.class);

            return room;
        }

        @Override
        public String convertToDatabaseValue(ServiceInfoBean entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                String sjon = JSON.toJSONString(entityProperty);
                return sjon;
            }
        }
    }

    /**
     * Stores the whole photo list as one JSON array, so two photos become a single column value of
     * the form [{...},{...}]. parseArray turns each element back into a PhotoInfo.
     */
    public static class PhotoInfoConverter implements PropertyConverter<List<PhotoInfo>, String> {

        @Override
        public List<PhotoInfo> convertToEntityProperty(String databaseValue) {
            if (TextUtils.isEmpty(databaseValue)) {
                return null;
            }
            List<PhotoInfo> room = JSON.parseArray(databaseValue,
                    PhotoInfo.class);

            return room;
        }

        @Override
        public String convertToDatabaseValue(List<PhotoInfo> entityProperty) {
            // A null list is stored as null, but an empty list serializes to an empty JSON array
            // and reads back as an empty list rather than null.
            if (entityProperty == null) {
                return null;
            } else {
                String sjon = JSON.toJSONString(entityProperty);
                return sjon;
            }
        }
    }

    /**
     * Same array scheme as PhotoInfoConverter, for the label list; each ItemLabelBean element is
     * written into the array text.
     */
    public static class LabelItemConverter implements PropertyConverter<List<ItemLabelBean>, String> {

        @Override
        public List<ItemLabelBean> convertToEntityProperty(String databaseValue) {
            if (TextUtils.isEmpty(databaseValue)) {
                return null;
            }
            List<ItemLabelBean> room = JSON.parseArray(databaseValue,
                    ItemLabelBean.class);

            return room;
        }

        @Override
        public String convertToDatabaseValue(List<ItemLabelBean> entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                String sjon = JSON.toJSONString(entityProperty);
                return sjon;
            }
        }
    }

}
