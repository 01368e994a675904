package com.book.assistant.bean;

/**
 * Result of /api/user/set-service-address: the id of the saved address.
 */
public class SaveServiceAddressBean {
    private int address_id;

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }
}
