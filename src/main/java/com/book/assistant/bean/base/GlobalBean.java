/*
 * Carries app-wide settings as one object: rule texts, service links, avatar and cover URLs,
 * storage endpoint details, and lists of cities, cancel rules, service descriptions, start times
 * and user labels. Every accessor only returns or assigns its field, so nothing is validated,
 * sorted or defaulted; strings and lists are null until set. Five static nested classes give the
 * shape of the list elements and of the single OssStsBean, and each is built and filled on its own
 * before being handed to the matching setter.
 */
package com.book.assistant.bean.base;

import java.util.List;

public class GlobalBean {

    private String accept_order_rule;
    private String customer_service_link;
    private String customer_service_wx;
    private String default_avatar;
    private String ossImageUrl;
    private OssStsBean ossSts;
    private String pay_order_rule;
    private String privacy_arg_url;
    private String service_arg_url;
    private String user_confirm_rule;
    private String video_cover;
    /**
     * The list fields hold whatever List the setter received, and the getters hand back that same
     * object, so adding to or clearing a returned list changes this bean's content too.
     */
    private List<CancelRuleBean> cancel_rule;
    /**
     * hot_city and open_city share one element type, so the same city object can sit in both
     * lists; nothing here keeps one a subset of the other.
     */
    private List<CityBean> hot_city;
    private List<CityBean> open_city;
    private List<ServiceItemDescBean> service_item_desc;
    private List<ServiceStartTimeBean> service_start_time;
    private List<UserLabelBean> user_label;

    public String getAccept_order_rule() {
        return accept_order_rule;
    }

    /**
     * Returns null, not an empty list, until setCancel_rule runs, so loops over the result need a
     * null check.
     */
    public List<CancelRuleBean> getCancel_rule() {
        return cancel_rule;
    }

    public String getCustomer_service_link() {
        return customer_service_link;
    }

    public String getCustomer_service_wx() {
        return customer_service_wx;
    }

    public String getDefault_avatar() {
        return default_avatar;
    }

    public List<CityBean> getHot_city() {
        return hot_city;
    }

    public List<CityBean> getOpen_city() {
        return open_city;
    }

    public String getOssImageUrl() {
        return ossImageUrl;
    }

    /**
     * Null until set; a caller reading getOssSts().getBucket() needs the nested object to be
     * present first.
     */
    public OssStsBean getOssSts() {
        return ossSts;
    }

    public String getPay_order_rule() {
        return pay_order_rule;
    }

    public String getPrivacy_arg_url() {
        return privacy_arg_url;
    }

    public String getService_arg_url() {
        return service_arg_url;
    }

    public List<ServiceItemDescBean> getService_item_desc() {
        return service_item_desc;
    }

    public List<ServiceStartTimeBean> getService_start_time() {
        return service_start_time;
    }

    public String getUser_confirm_rule() {
        return user_confirm_rule;
    }

    public List<UserLabelBean> getUser_label() {
        return user_label;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setAccept_order_rule(String accept_order_rule) {
        this.accept_order_rule = accept_order_rule;
    }

    public void setCancel_rule(List<CancelRuleBean> cancel_rule) {
        this.cancel_rule = cancel_rule;
    }

    public void setCustomer_service_link(String customer_service_link) {
        this.customer_service_link = customer_service_link;
    }

    public void setCustomer_service_wx(String customer_service_wx) {
        this.customer_service_wx = customer_service_wx;
    }

    public void setDefault_avatar(String default_avatar) {
        this.default_avatar = default_avatar;
    }

    public void setHot_city(List<CityBean> hot_city) {
        this.hot_city = hot_city;
    }

    public void setOpen_city(List<CityBean> open_city) {
        this.open_city = open_city;
    }

    public void setOssImageUrl(String ossImageUrl) {
        this.ossImageUrl = ossImageUrl;
    }

    public void setOssSts(OssStsBean ossSts) {
        this.ossSts = ossSts;
    }

    public void setPay_order_rule(String pay_order_rule) {
        this.pay_order_rule = pay_order_rule;
    }

    public void setPrivacy_arg_url(String privacy_arg_url) {
        this.privacy_arg_url = privacy_arg_url;
    }

    public void setService_arg_url(String service_arg_url) {
        this.service_arg_url = service_arg_url;
    }

    public void setService_item_desc(List<ServiceItemDescBean> service_item_desc) {
        this.service_item_desc = service_item_desc;
    }

    public void setService_start_time(List<ServiceStartTimeBean> service_start_time) {
        this.service_start_time = service_start_time;
    }

    public void setUser_confirm_rule(String user_confirm_rule) {
        this.user_confirm_rule = user_confirm_rule;
    }

    public void setUser_label(List<UserLabelBean> user_label) {
        this.user_label = user_label;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    /**
     * Pairs an endpoint and a bucket name as two independent strings; neither setter checks the
     * other, so one may be set while the other stays null.
     */
    public static class OssStsBean {

        private String endPoint;
        private String bucket;

        public String getBucket() {
            return bucket;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public void setEndPoint(String endPoint) {
            this.endPoint = endPoint;
        }
    }

    /**
     * Each element pairs a title with its text; the rules keep the order of the list passed to
     * setCancel_rule, since nothing here sorts them.
     */
    public static class CancelRuleBean {

        private String desc;
        private String title;

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Describes one service item with display strings (colours, background, icon and cover URLs)
     * and three numbers; service_type and time_limit are ints that read 0 when unset, and
     * commission_rate is a double.
     */
    public static class ServiceItemDescBean {

        private String card_bg_url;
        private String desc;
        private String font_color;
        private String job_bg_url;
        private String title;
        private String home_icon_url;
        private String cover_url;
        /**
         * Kept as a raw int code; nothing in this class maps it to a name or limits its range.
         */
        private int service_type;
        private int time_limit;
        /**
         * A double, so values such as 0.1 are held as binary fractions and arithmetic can show
         * small rounding, e.g. 0.1 * 3 gives 0.30000000000000004.
         */
        private double commission_rate;

        public String getCard_bg_url() {
            return card_bg_url;
        }

        public double getCommission_rate() {
            return commission_rate;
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

        public String getHome_icon_url() {
            return home_icon_url;
        }

        public String getJob_bg_url() {
            return job_bg_url;
        }

        public int getService_type() {
            return service_type;
        }

        public int getTime_limit() {
            return time_limit;
        }

        public String getTitle() {
            return title;
        }

        public void setCard_bg_url(String card_bg_url) {
            this.card_bg_url = card_bg_url;
        }

        public void setCommission_rate(double commission_rate) {
            this.commission_rate = commission_rate;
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

        public void setHome_icon_url(String home_icon_url) {
            this.home_icon_url = home_icon_url;
        }

        public void setJob_bg_url(String job_bg_url) {
            this.job_bg_url = job_bg_url;
        }

        public void setService_type(int service_type) {
            this.service_type = service_type;
        }

        public void setTime_limit(int time_limit) {
            this.time_limit = time_limit;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * ymd is kept as text and never parsed here, so its format is whatever the setter received and
     * an invalid date is not rejected.
     */
    public static class ServiceStartTimeBean {

        private String desc;
        private String ymd;

        public String getDesc() {
            return desc;
        }

        public String getYmd() {
            return ymd;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setYmd(String ymd) {
            this.ymd = ymd;
        }
    }

    /**
     * One label group: a title plus a list of description strings, so desc here is a List rather
     * than the single string used by the other nested classes.
     */
    public static class UserLabelBean {

        private String title;
        private List<String> desc;

        public List<String> getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Stores the given list itself, so later edits to that list by the caller appear through
         * getDesc.
         */
        public void setDesc(List<String> desc) {
            this.desc = desc;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
