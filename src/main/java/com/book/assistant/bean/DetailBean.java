/*
 * Groups the data about one entry: a UserInfo, a location string, a list of PhotoInfo photos, a
 * list of ServiceInfoBean items, a nested CommentInfoBean of five ints and several int values. All
 * members are plain fields with getters and setters. Object and list fields start null and ints
 * start 0 until set, so readers must check the objects before use.
 */
package com.book.assistant.bean;

import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.tools.PhotoInfo;

import java.util.List;

public class DetailBean {

    private CommentInfoBean comment_info;
    private String location;
    private UserInfo user_info;
    private int drink_param;
    /**
     * Holds the same PhotoInfo type that DetailAlbumBanAdapter takes as its list, and the setter
     * stores the list by reference as given.
     */
    private List<PhotoInfo> photo_info;
    private int is_favorite;
    private int accept_order_count;
    private int age_verify;
    /**
     * ServiceInfoBean is in this package and is also one of the entity types that DaoMaster and
     * DaoSession register.
     */
    private List<ServiceInfoBean> service_items_list;

    public List<ServiceInfoBean> getService_items_list() {
        return service_items_list;
    }

    public int getAccept_order_count() {
        return accept_order_count;
    }

    public int getAge_verify() {
        return age_verify;
    }

    public CommentInfoBean getComment_info() {
        return comment_info;
    }

    public int getDrink_param() {
        return drink_param;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public String getLocation() {
        return location;
    }

    public List<PhotoInfo> getPhoto_info() {
        return photo_info;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setAccept_order_count(int accept_order_count) {
        this.accept_order_count = accept_order_count;
    }

    public void setAge_verify(int age_verify) {
        this.age_verify = age_verify;
    }

    public void setComment_info(CommentInfoBean comment_info) {
        this.comment_info = comment_info;
    }

    public void setDrink_param(int drink_param) {
        this.drink_param = drink_param;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPhoto_info(List<PhotoInfo> photo_info) {
        this.photo_info = photo_info;
    }

    public void setService_items_list(List<ServiceInfoBean> service_items_list) {
        this.service_items_list = service_items_list;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    /**
     * Five int fields with plain accessors and no derived values: average is stored as given
     * rather than computed from the others, and every field reads 0 until set.
     */
    public static class CommentInfoBean {

        private int count;
        private int satisfied;
        private int attitude;
        private int skill;
        private int average;

        public int getAttitude() {
            return attitude;
        }

        public int getAverage() {
            return average;
        }

        public int getCount() {
            return count;
        }

        public int getSatisfied() {
            return satisfied;
        }

        public int getSkill() {
            return skill;
        }

        public void setAttitude(int attitude) {
            this.attitude = attitude;
        }

        public void setAverage(int average) {
            this.average = average;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setSatisfied(int satisfied) {
            this.satisfied = satisfied;
        }

        public void setSkill(int skill) {
            this.skill = skill;
        }
    }
}
