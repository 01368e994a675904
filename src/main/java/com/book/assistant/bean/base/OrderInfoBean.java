/*
 * Holds one order as flat values: amounts and prices as text, ids, status codes and time limits as
 * ints, addresses and coordinates as strings, plus one nested StyleInfoBean. Each accessor only
 * returns or assigns its field, so no status transition, time ordering or amount check is enforced
 * here, and callers must apply those rules themselves. A field that no setter has touched reads 0
 * if it is an int and null otherwise.
 */
package com.book.assistant.bean.base;

import com.book.assistant.bean.StyleInfoBean;

public class OrderInfoBean {

    /**
     * amount, income_amount, price and refund_amount are Strings, so they are not parsed or
     * compared here; a caller summing them must parse each one and handle null or non-numeric
     * text.
     */
    private String amount;
    /**
     * Time-related ints such as cancel_time, remind_time and the limit_time fields are bare
     * numbers with no unit fixed by this class; each can hold values up to 2147483647.
     */
    private int cancel_time;
    private int cancel_type;
    /**
     * confirm_code is a String, so leading zeros in a code such as "0042" are kept, which an int
     * field would drop.
     */
    private String confirm_code;
    private String contacts_account;
    private String contacts_name;
    /**
     * create_time and update_time are Strings while service_time_start and service_time_end are
     * ints, so comparing them needs conversion by the caller.
     */
    private String create_time;
    private String detail_address;
    /**
     * id is an int while order_id is a separate String; they are set independently and nothing
     * here keeps them in agreement.
     */
    private int id;
    private String income_amount;
    /**
     * is_comment, is_delay, enable_urge, need_code and server_arrive are ints rather than
     * booleans, so any value, not only 0 and 1, can be stored and read back.
     */
    private int is_comment;
    private int is_delay;
    private int enable_urge;
    /**
     * Latitude and longitude are text, so using them as coordinates means parsing to a number
     * first; null or malformed values pass through unchanged.
     */
    private String latitude;
    private String longitude;
    /**
     * Plain int field; it is not a Java lock or monitor and gives no synchronisation, so
     * concurrent setters on one instance are not coordinated.
     */
    private int lock;
    private int need_code;
    private String number;
    private String order_id;
    private int order_type;
    private String price;
    private int price_mode;
    private String refuse_reason;
    private String remark;
    private int remind_time;
    private int server_arrive;
    private int server_confirm_limit_time;
    /**
     * uid and server_uid are two independent ints; setting one never changes the other, and both
     * are 0 before their setters run.
     */
    private int server_uid;
    private String service_address;
    private String service_city;
    /**
     * service_status, order_type, price_mode, cancel_type and refund_status are raw int codes;
     * this class does not map them to names or restrict their range.
     */
    private int service_status;
    /**
     * service_time is text alongside the two int fields service_time_start and service_time_end,
     * and setting one does not update the others.
     */
    private String service_time;
    /**
     * Nothing checks that service_time_end is not below service_time_start; e.g. start 100 and end
     * 50 are stored as given.
     */
    private int service_time_end;
    private int service_time_start;
    private int service_type;
    /**
     * Null until setStyle_info runs, so the result of getStyle_info() must be checked before
     * reading its members.
     */
    private StyleInfoBean style_info;
    private int uid;
    private String update_time;
    private int user_confirm_limit_time;
    /**
     * err_msg sits on the order itself and is stored like any other string; it is null when no
     * setter has supplied it.
     */
    private String err_msg;
    private String refund_amount;
    private int refund_status;
    private int grab_confirm_limit_time;

    public String getAmount() {
        return amount;
    }

    public int getCancel_time() {
        return cancel_time;
    }

    public int getCancel_type() {
        return cancel_type;
    }

    public String getConfirm_code() {
        return confirm_code;
    }

    public String getContacts_account() {
        return contacts_account;
    }

    public String getContacts_name() {
        return contacts_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public int getEnable_urge() {
        return enable_urge;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public int getGrab_confirm_limit_time() {
        return grab_confirm_limit_time;
    }

    public int getId() {
        return id;
    }

    public String getIncome_amount() {
        return income_amount;
    }

    public int getIs_comment() {
        return is_comment;
    }


    public int getIs_delay() {
        return is_delay;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getLock() {
        return lock;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getNeed_code() {
        return need_code;
    }

    public String getNumber() {
        return number;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getPrice() {
        return price;
    }

    public int getPrice_mode() {
        return price_mode;
    }

    public String getRefund_amount() {
        return refund_amount;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public String getRemark() {
        return remark;
    }

    public int getRemind_time() {
        return remind_time;
    }

    public int getServer_arrive() {
        return server_arrive;
    }

    public int getServer_confirm_limit_time() {
        return server_confirm_limit_time;
    }

    public int getServer_uid() {
        return server_uid;
    }

    public String getService_address() {
        return service_address;
    }

    public String getService_city() {
        return service_city;
    }

    public int getService_status() {
        return service_status;
    }

    public String getService_time() {
        return service_time;
    }

    public int getService_time_end() {
        return service_time_end;
    }

    public int getService_time_start() {
        return service_time_start;
    }

    public int getService_type() {
        return service_type;
    }

    public StyleInfoBean getStyle_info() {
        return style_info;
    }

    public int getUid() {
        return uid;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public int getUser_confirm_limit_time() {
        return user_confirm_limit_time;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCancel_time(int cancel_time) {
        this.cancel_time = cancel_time;
    }

    public void setCancel_type(int cancel_type) {
        this.cancel_type = cancel_type;
    }

    public void setConfirm_code(String confirm_code) {
        this.confirm_code = confirm_code;
    }

    public void setContacts_account(String contacts_account) {
        this.contacts_account = contacts_account;
    }

    public void setContacts_name(String contacts_name) {
        this.contacts_name = contacts_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public void setEnable_urge(int enable_urge) {
        this.enable_urge = enable_urge;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setGrab_confirm_limit_time(int grab_confirm_limit_time) {
        this.grab_confirm_limit_time = grab_confirm_limit_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIncome_amount(String income_amount) {
        this.income_amount = income_amount;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public void setIs_delay(int is_delay) {
        this.is_delay = is_delay;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNeed_code(int need_code) {
        this.need_code = need_code;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_mode(int price_mode) {
        this.price_mode = price_mode;
    }

    public void setRefund_amount(String refund_amount) {
        this.refund_amount = refund_amount;
    }

    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemind_time(int remind_time) {
        this.remind_time = remind_time;
    }

    public void setServer_arrive(int server_arrive) {
        this.server_arrive = server_arrive;
    }

    public void setServer_confirm_limit_time(int server_confirm_limit_time) {
        this.server_confirm_limit_time = server_confirm_limit_time;
    }

    public void setServer_uid(int server_uid) {
        this.server_uid = server_uid;
    }

    public void setService_address(String service_address) {
        this.service_address = service_address;
    }

    public void setService_city(String service_city) {
        this.service_city = service_city;
    }

    public void setService_status(int service_status) {
        this.service_status = service_status;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public void setService_time_end(int service_time_end) {
        this.service_time_end = service_time_end;
    }

    public void setService_time_start(int service_time_start) {
        this.service_time_start = service_time_start;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    /**
     * Stores the passed reference, so later changes to that StyleInfoBean show through
     * getStyle_info.
     */
    public void setStyle_info(StyleInfoBean style_info) {
        this.style_info = style_info;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUser_confirm_limit_time(int user_confirm_limit_time) {
        this.user_confirm_limit_time = user_confirm_limit_time;
    }

}
