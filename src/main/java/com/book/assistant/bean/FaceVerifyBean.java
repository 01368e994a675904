package com.book.assistant.bean;

/**
 * Result of the ID-card and face check; pass == 1 means passed, msg says why not.
 */
public class FaceVerifyBean {
    private int pass;
    private String msg;

    public int getPass() {
        return pass;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
