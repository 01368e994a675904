/*
 * Carries an error message and an err_exceed integer, both set and read through plain accessors
 * with no checks.
 */
package com.book.assistant.bean;

public class StartOrderBean {
    private String err_msg;//是否创建订单的错误提示
    private int err_exceed;

    public int getErr_exceed() {
        return err_exceed;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_exceed(int err_exceed) {
        this.err_exceed = err_exceed;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }
}
