/*
 * Wraps a single nested ServiceInfoBean holding one service's settings: ids, prices, a price
 * level, switch flags, a time limit, text fields, and start and end times. The outer class only
 * stores and returns that one reference. The nested class stores and returns each field as given,
 * so no price total, time check or flag logic lives here.
 */
package com.book.assistant.bean;

public class ModifyServiceBean {
    /**
     * Null until setService_info is called; callers must check it before reading any service
     * field.
     */
    private ServiceInfoBean service_info;

    /**
     * This type is reached as ModifyServiceBean.ServiceInfoBean. Classes in this package that
     * write ServiceInfoBean without this prefix resolve to a different, top-level type of that
     * name.
     */
    public static class ServiceInfoBean {
        /**
         * Prices are whole ints with no unit or scale set here. base_price and extra_price are
         * kept apart, and nothing in this class adds them.
         */
        private int base_price;
        private int drink_param;
        private int drink_param_switch;
        private int extra_price;
        private int id;
        private int price_level;
        private String remark;
        private String service_desc;
        /**
         * Start and end times are Strings, so no format or order check is made; an end time
         * earlier than the start is stored as is.
         */
        private String service_end_time;
        private String service_start_time;
        private int service_type;
        /**
         * switch_flag and drink_param_switch are plain ints, not booleans, so values other than 0
         * and 1 are kept without complaint.
         */
        private int switch_flag;
        private int time_limit;
        private int uid;

        public int getBase_price() {
            return this.base_price;
        }

        public int getDrink_param() {
            return this.drink_param;
        }

        public int getDrink_param_switch() {
            return this.drink_param_switch;
        }

        public int getExtra_price() {
            return this.extra_price;
        }

        public int getId() {
            return this.id;
        }

        public int getPrice_level() {
            return this.price_level;
        }

        public String getRemark() {
            return this.remark;
        }

        public String getService_desc() {
            return this.service_desc;
        }

        public String getService_end_time() {
            return this.service_end_time;
        }

        public String getService_start_time() {
            return this.service_start_time;
        }

        public int getService_type() {
            return this.service_type;
        }

        public int getSwitch_flag() {
            return this.switch_flag;
        }

        public int getTime_limit() {
            return this.time_limit;
        }

        public int getUid() {
            return this.uid;
        }

        public void setBase_price(int base_price) {
            this.base_price = base_price;
        }

        public void setDrink_param(int drink_param) {
            this.drink_param = drink_param;
        }

        public void setDrink_param_switch(int drink_param_switch) {
            this.drink_param_switch = drink_param_switch;
        }

        public void setExtra_price(int extra_price) {
            this.extra_price = extra_price;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPrice_level(int price_level) {
            this.price_level = price_level;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setService_desc(String service_desc) {
            this.service_desc = service_desc;
        }

        public void setService_end_time(String service_end_time) {
            this.service_end_time = service_end_time;
        }

        public void setService_start_time(String service_start_time) {
            this.service_start_time = service_start_time;
        }

        public void setService_type(int service_type) {
            this.service_type = service_type;
        }

        public void setSwitch_flag(int switch_flag) {
            this.switch_flag = switch_flag;
        }

        public void setTime_limit(int time_limit) {
            this.time_limit = time_limit;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    public ServiceInfoBean getService_info() {
        return this.service_info;
    }

    public void setService_info(ServiceInfoBean service_info) {
        this.service_info = service_info;
    }
}
