/*
 * Holds a list of ListBean entries plus an int next; each entry pairs an int apply_status with an
 * OrderInfoBean, and every accessor reads or writes one field directly.
 */
package com.book.assistant.bean;

import com.book.assistant.bean.base.OrderInfoBean;

import java.util.List;

public class RushListBean {
    private List<ListBean> list;
    private int next;

    public static class ListBean {
        /**
         * apply_status is a bare int with no values defined here and reads 0 if never set;
         * order_info in the same entry stays null until set.
         */
        private int apply_status;
        private OrderInfoBean order_info;

        public int getApply_status() {
            return this.apply_status;
        }

        public OrderInfoBean getOrder_info() {
            return this.order_info;
        }

        public void setApply_status(int apply_status) {
            this.apply_status = apply_status;
        }

        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }
    }

    public List<ListBean> getList() {
        return this.list;
    }

    public int getNext() {
        return this.next;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNext(int next) {
        this.next = next;
    }
}
