/*
 * Wraps one package-level ServiceInfoBean reference, which is null until set and returned exactly
 * as stored.
 */
package com.book.assistant.bean;

public class ServiceDetailBean {
    private ServiceInfoBean service_info;

    public ServiceInfoBean getService_info() {
        return this.service_info;
    }

    public void setService_info(ServiceInfoBean service_info) {
        this.service_info = service_info;
    }
}
