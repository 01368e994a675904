/*
 * Bundles many int counters and status codes, two URL strings, a PhotoInfo list, a UserInfo and a
 * nested CommentInfoBean of five int scores into one object. Each accessor reads or writes exactly
 * one field directly. There are no checks, conversions or derived values, so whatever a caller or
 * mapper stores comes back unchanged. Unset int fields read as 0 and unset object fields read as
 * null, so callers must handle both defaults.
 */
package com.book.assistant.bean;

import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.tools.PhotoInfo;

import java.util.List;

/**
 * Field names keep their snake_case spelling, and each getter and setter pair mirrors one field.
 * Renaming a field without its accessors, or the reverse, breaks that one-to-one match.
 */
public class MineBean {
    private int access_num;
    /**
     * Stays null until setComment_info is called, so code that reads the scores must check for
     * null before calling getAverage or the other getters on it.
     */
    private CommentInfoBean comment_info;
    private int complete_schedule;
    private int favorite_num;
    private int incomplete_order_num;
    /**
     * This and server_audit_status are bare int codes. No constant or range is defined here, so
     * any int is accepted, and an unset field reads as 0.
     */
    private int information_audit_status;
    private int msg_unread_num;
    private int need_auth;
    private int order_comment_unread_num;
    private String partner_url;
    /**
     * Null, not an empty list, when never set. setPhotoList stores the caller's list object
     * itself, so adding to that list later also changes what getPhotoList returns.
     */
    private List<PhotoInfo> photoList;
    private int server_arrive_unread_num;
    private int server_audit_status;
    private int server_confirm_unread_num;
    private int service_items_count;
    private String share_url;
    private int subscribe_status;
    private int switch_city_pop;
    private int user_confirm_unread_num;
    private UserInfo user_info;

    /**
     * Separate from OrderMarkBean.ListBean.CommentInfoBean despite the shared name. This one keeps
     * only the five int scores, with no text, ids or times, and the two types can't be assigned to
     * each other.
     */
    public static class CommentInfoBean {
        private int attitude;
        /**
         * average is an int like the other scores, so it holds whole numbers only. Nothing here
         * computes it from attitude, satisfied and skill; it is just stored and returned.
         */
        private int average;
        private int count;
        private int satisfied;
        private int skill;

        public int getAttitude() {
            return this.attitude;
        }

        public int getAverage() {
            return this.average;
        }

        public int getCount() {
            return this.count;
        }

        public int getSatisfied() {
            return this.satisfied;
        }

        public int getSkill() {
            return this.skill;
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

    public int getAccess_num() {
        return this.access_num;
    }

    /**
     * Returns the same nested object that was set, not a copy, so setters called on it change this
     * bean's data too.
     */
    public CommentInfoBean getComment_info() {
        return this.comment_info;
    }

    public int getComplete_schedule() {
        return this.complete_schedule;
    }

    public int getFavorite_num() {
        return this.favorite_num;
    }

    public int getIncomplete_order_num() {
        return this.incomplete_order_num;
    }

    public int getInformation_audit_status() {
        return this.information_audit_status;
    }

    public int getMsg_unread_num() {
        return this.msg_unread_num;
    }

    public int getNeed_auth() {
        return this.need_auth;
    }

    public int getOrder_comment_unread_num() {
        return this.order_comment_unread_num;
    }

    public String getPartner_url() {
        return this.partner_url;
    }

    public List<PhotoInfo> getPhotoList() {
        return this.photoList;
    }

    public int getServer_arrive_unread_num() {
        return this.server_arrive_unread_num;
    }

    public int getServer_audit_status() {
        return this.server_audit_status;
    }

    public int getServer_confirm_unread_num() {
        return this.server_confirm_unread_num;
    }

    public int getService_items_count() {
        return this.service_items_count;
    }

    public String getShare_url() {
        return this.share_url;
    }

    public int getSubscribe_status() {
        return this.subscribe_status;
    }

    public int getSwitch_city_pop() {
        return this.switch_city_pop;
    }

    public int getUser_confirm_unread_num() {
        return this.user_confirm_unread_num;
    }

    /**
     * Null until set; the UserInfo reference is shared with whatever code passed it in.
     */
    public UserInfo getUser_info() {
        return this.user_info;
    }

    public void setAccess_num(int access_num) {
        this.access_num = access_num;
    }

    public void setComment_info(CommentInfoBean comment_info) {
        this.comment_info = comment_info;
    }

    public void setComplete_schedule(int complete_schedule) {
        this.complete_schedule = complete_schedule;
    }

    public void setFavorite_num(int favorite_num) {
        this.favorite_num = favorite_num;
    }

    public void setIncomplete_order_num(int incomplete_order_num) {
        this.incomplete_order_num = incomplete_order_num;
    }

    public void setInformation_audit_status(int information_audit_status) {
        this.information_audit_status = information_audit_status;
    }

    public void setMsg_unread_num(int msg_unread_num) {
        this.msg_unread_num = msg_unread_num;
    }

    public void setNeed_auth(int need_auth) {
        this.need_auth = need_auth;
    }

    public void setOrder_comment_unread_num(int order_comment_unread_num) {
        this.order_comment_unread_num = order_comment_unread_num;
    }

    public void setPartner_url(String partner_url) {
        this.partner_url = partner_url;
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }

    public void setServer_arrive_unread_num(int server_arrive_unread_num) {
        this.server_arrive_unread_num = server_arrive_unread_num;
    }

    public void setServer_audit_status(int server_audit_status) {
        this.server_audit_status = server_audit_status;
    }

    public void setServer_confirm_unread_num(int server_confirm_unread_num) {
        this.server_confirm_unread_num = server_confirm_unread_num;
    }

    public void setService_items_count(int service_items_count) {
        this.service_items_count = service_items_count;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setSubscribe_status(int subscribe_status) {
        this.subscribe_status = subscribe_status;
    }

    public void setSwitch_city_pop(int switch_city_pop) {
        this.switch_city_pop = switch_city_pop;
    }

    public void setUser_confirm_unread_num(int user_confirm_unread_num) {
        this.user_confirm_unread_num = user_confirm_unread_num;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }
}
