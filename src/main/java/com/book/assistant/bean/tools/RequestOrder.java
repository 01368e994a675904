/*
 * Plain holder of the values an order request needs: order type, origin order id, count, server
 * user id, service type, address id, remark, start time, price and need_code, then further ids, an
 * amount and a title. The first ten fields have getters and setters. The fields from type through
 * title have getters only.
 */
package com.book.assistant.bean.tools;

/**
 * What an order request carries; AppApi copies it into the request parameters.
 */
public class RequestOrder {
    private int order_type;
    private String origin_order_id;
    private int number;
    /**
     * server_uid is a long while buid and the other ids are ints, so values copied between them
     * must fit the narrower type.
     */
    private long server_uid;
    private int service_type;
    private int address_id;
    private String remark;
    private String service_time_start;
    /**
     * price is an int and amount a float; nothing here converts between them or fixes their units.
     */
    private int price;
    private int need_code;
    /**
     * From here on there are no setters, so nothing in this class assigns these fields. They read
     * as 0, 0.0f or null unless assigned directly.
     */
    private int type;
    private String key;
    private int buid;
    private int photoId;
    private float amount;
    private int plazaId;
    private int videoId;
    private int lookType;
    private String title;

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getOrigin_order_id() {
        return origin_order_id;
    }

    public void setOrigin_order_id(String origin_order_id) {
        this.origin_order_id = origin_order_id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public long getServer_uid() {
        return server_uid;
    }

    public void setServer_uid(long server_uid) {
        this.server_uid = server_uid;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getService_time_start() {
        return service_time_start;
    }

    public void setService_time_start(String service_time_start) {
        this.service_time_start = service_time_start;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getNeed_code() {
        return need_code;
    }

    public void setNeed_code(int need_code) {
        this.need_code = need_code;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public int getBuid() {
        return buid;
    }

    public int getPhotoId() {
        return photoId;
    }

    public float getAmount() {
        return amount;
    }

    public int getPlazaId() {
        return plazaId;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getLookType() {
        return lookType;
    }

    public String getTitle() {
        return title;
    }
}
