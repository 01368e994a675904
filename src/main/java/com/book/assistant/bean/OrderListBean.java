/*
 * Holds a list of OrderDetailBean entries plus an int next; the list is null until set, and next
 * reads 0 until set.
 */
package com.book.assistant.bean;

import java.util.List;

public class OrderListBean {
    private List<OrderDetailBean> list;
    private int next;

    public List<OrderDetailBean> getList() {
        return this.list;
    }

    public int getNext() {
        return this.next;
    }

    public void setList(List<OrderDetailBean> list) {
        this.list = list;
    }

    public void setNext(int next) {
        this.next = next;
    }
}
