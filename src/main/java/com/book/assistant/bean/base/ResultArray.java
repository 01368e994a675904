package com.book.assistant.bean.base;

/**
 * Envelope of an API answer whose data is a list; ret != 0 means error, msg says which.
 */
public class ResultArray<T> {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
