/*
 * Describes one payment option as a type code, a name and an int payWayRes value, all passed to
 * the one constructor and then readable and replaceable through getters and setters. With no
 * no-argument constructor, each instance starts with all three values supplied.
 */
package com.book.assistant.bean.base;

public class PayWayBean {
    private int payWayType;
    private String payWayName;
    private int payWayRes;

    public PayWayBean(int payWayType, String payWayName, int payWayRes) {
        this.payWayType = payWayType;
        this.payWayName = payWayName;
        this.payWayRes = payWayRes;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public int getPayWayRes() {
        return payWayRes;
    }

    public int getPayWayType() {
        return payWayType;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }

    public void setPayWayRes(int payWayRes) {
        this.payWayRes = payWayRes;
    }

    public void setPayWayType(int payWayType) {
        this.payWayType = payWayType;
    }
}
