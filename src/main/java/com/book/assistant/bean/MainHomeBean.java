/*
 * Holds one page of home service entries plus an int next value, which reads 0 when unset.
 */
package com.book.assistant.bean;

import java.util.List;

public class MainHomeBean {

    private int next;
    private List<HomeServiceBean> list;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public List<HomeServiceBean> getList() {
        return list;
    }

    public void setList(List<HomeServiceBean> list) {
        this.list = list;
    }

}
