/*
 * Pairs an int resourceId with a String infoName through plain accessors; resourceId reads 0 and
 * infoName reads null until set.
 */
package com.book.assistant.bean;

public class FlowUserInfoBean {

    private int resourceId;
    private String infoName;

    public int getResourceId() {
        return resourceId;
    }

    public String getInfoName() {
        return infoName;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }
}
