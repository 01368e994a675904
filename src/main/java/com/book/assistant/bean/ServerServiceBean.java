/*
 * Wraps a list of the package-level ServiceInfoBean type, not ModifyServiceBean's nested class;
 * the list is null until set.
 */
package com.book.assistant.bean;

import java.util.List;

public class ServerServiceBean {
    private List<ServiceInfoBean> service_list;

    public List<ServiceInfoBean> getService_list() {
        return this.service_list;
    }

    public void setService_list(List<ServiceInfoBean> service_list) {
        this.service_list = service_list;
    }
}
