/*
 * Pairs a description string with a list of reason strings; both stay null until set, and the
 * setter stores the list as given rather than copying it.
 */
package com.book.assistant.bean;

import java.util.List;

public class CancelReasonBean {

    private String cancel_desc;
    private List<String> cancel_reasons;

    public String getCancel_desc() {
        return cancel_desc;
    }

    public List<String> getCancel_reasons() {
        return cancel_reasons;
    }

    public void setCancel_desc(String cancel_desc) {
        this.cancel_desc = cancel_desc;
    }

    public void setCancel_reasons(List<String> cancel_reasons) {
        this.cancel_reasons = cancel_reasons;
    }
}
