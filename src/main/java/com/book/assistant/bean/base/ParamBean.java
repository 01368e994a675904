/*
 * Plain holder of a user id, an order id and a URL, each with a getter and setter.
 */
package com.book.assistant.bean.base;

/**
 * Jump parameters of a system message.
 */
public class ParamBean {
    /**
     * This is a primitive long, so an absent uid reads as 0 rather than null.
     */
    private long uid;
    private String order_id;
    private String url;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
