package com.book.assistant.bean;

/**
 * Result of editing the server information; pass == 1 means accepted, msg says why not.
 */
public class UpdateAuthBean {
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
