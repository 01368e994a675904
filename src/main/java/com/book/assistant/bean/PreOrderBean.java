/*
 * Holds a base price, an extra price, a list of extra price values, a traffic fee, a time limit,
 * and order rule and traffic mode strings; each accessor stores or returns one field unchanged.
 */
package com.book.assistant.bean;

import java.util.List;

public class PreOrderBean {
    private int base_price;
    private int extra_price;
    /**
     * Null rather than empty until set, and nothing here ties extra_price to any element of this
     * list. A List<Integer> may hold null elements, which throw NullPointerException when unboxed
     * to int.
     */
    private List<Integer> extra_price_all;
    private String order_rule;
    private int time_limit;
    private int traffic_fee;
    private String traffic_mode;

    public int getBase_price() {
        return this.base_price;
    }

    public int getExtra_price() {
        return this.extra_price;
    }

    public List<Integer> getExtra_price_all() {
        return this.extra_price_all;
    }

    public String getOrder_rule() {
        return this.order_rule;
    }

    public int getTime_limit() {
        return this.time_limit;
    }

    public int getTraffic_fee() {
        return this.traffic_fee;
    }

    public String getTraffic_mode() {
        return this.traffic_mode;
    }

    public void setBase_price(int base_price) {
        this.base_price = base_price;
    }

    public void setExtra_price(int extra_price) {
        this.extra_price = extra_price;
    }

    public void setExtra_price_all(List<Integer> extra_price_all) {
        this.extra_price_all = extra_price_all;
    }

    public void setOrder_rule(String order_rule) {
        this.order_rule = order_rule;
    }

    public void setTime_limit(int time_limit) {
        this.time_limit = time_limit;
    }

    public void setTraffic_fee(int traffic_fee) {
        this.traffic_fee = traffic_fee;
    }

    public void setTraffic_mode(String traffic_mode) {
        this.traffic_mode = traffic_mode;
    }
}
