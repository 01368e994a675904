/*
 * Holds eight int flags, each with a getter and setter that only read or assign it; none depends
 * on another, and all start at 0 until a setter runs.
 */
package com.book.assistant.bean.base;

public class GuideInfo {

    /**
     * Every field is a primitive int, so there is no null state: an unset flag and one set to 0
     * read the same, and any int value is accepted without a range check.
     */
    private int asst_first_confirm_entry;
    /**
     * asst_first_confirm_entry and asst_first_confirm_entry_code are separate fields; setting one
     * leaves the other at its own value.
     */
    private int asst_first_confirm_entry_code;
    private int asst_first_entry_order;
    private int asst_first_pending_entry;
    private int first_entry_detail;
    private int first_entry_order_page;
    private int first_home;
    private int first_place_order;

    public int getAsst_first_confirm_entry() {
        return asst_first_confirm_entry;
    }


    public int getAsst_first_confirm_entry_code() {
        return asst_first_confirm_entry_code;
    }

    public int getAsst_first_entry_order() {
        return asst_first_entry_order;
    }

    public int getAsst_first_pending_entry() {
        return asst_first_pending_entry;
    }

    public int getFirst_entry_detail() {
        return first_entry_detail;
    }


    public int getFirst_entry_order_page() {
        return first_entry_order_page;
    }

    public int getFirst_home() {
        return first_home;
    }

    public int getFirst_place_order() {
        return first_place_order;
    }

    public void setAsst_first_confirm_entry(int asst_first_confirm_entry) {
        this.asst_first_confirm_entry = asst_first_confirm_entry;
    }


    public void setAsst_first_confirm_entry_code(int asst_first_confirm_entry_code) {
        this.asst_first_confirm_entry_code = asst_first_confirm_entry_code;
    }

    public void setAsst_first_entry_order(int asst_first_entry_order) {
        this.asst_first_entry_order = asst_first_entry_order;
    }

    public void setAsst_first_pending_entry(int asst_first_pending_entry) {
        this.asst_first_pending_entry = asst_first_pending_entry;
    }

    public void setFirst_entry_detail(int first_entry_detail) {
        this.first_entry_detail = first_entry_detail;
    }


    public void setFirst_entry_order_page(int first_entry_order_page) {
        this.first_entry_order_page = first_entry_order_page;
    }

    /**
     * Setters return nothing and do not chain, so each flag is set by its own separate call on the
     * instance.
     */
    public void setFirst_home(int first_home) {
        this.first_home = first_home;
    }

    public void setFirst_place_order(int first_place_order) {
        this.first_place_order = first_place_order;
    }

}
