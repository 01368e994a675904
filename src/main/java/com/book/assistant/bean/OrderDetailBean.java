/*
 * Groups one order's OrderInfoBean with a UserInfo and an int current_time; the accessors store
 * and return these as given, and the two object fields stay null until set.
 */
package com.book.assistant.bean;

import com.book.assistant.bean.base.OrderInfoBean;
import com.book.assistant.bean.base.UserInfo;

public class OrderDetailBean {
    private int current_time;
    private OrderInfoBean order_info;
    private UserInfo user_info;

    public int getCurrent_time() {
        return this.current_time;
    }

    public OrderInfoBean getOrder_info() {
        return this.order_info;
    }

    public UserInfo getUser_info() {
        return this.user_info;
    }

    public void setCurrent_time(int current_time) {
        this.current_time = current_time;
    }

    public void setOrder_info(OrderInfoBean order_info) {
        this.order_info = order_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }
}
