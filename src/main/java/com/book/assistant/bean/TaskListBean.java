/*
 * Holds one page of published tasks plus the paging flag; each item pairs the order itself with a
 * summary of who applied for it.
 */
package com.book.assistant.bean;

import com.book.assistant.bean.base.OrderInfoBean;
import com.book.assistant.bean.base.UserInfo;

import java.util.List;

/**
 * A page of published tasks; next != 0 while more pages follow.
 */
public class TaskListBean {
    private List<ListBean> list;
    /**
     * An int, so it reads 0, the last-page value, when never set.
     */
    private int next;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    /**
     * order_info describes the task; grab_order_info summarises its applicants.
     */
    public static class ListBean {
        private OrderInfoBean order_info;
        private GrabOrderInfoBean grab_order_info;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }

        public GrabOrderInfoBean getGrab_order_info() {
            return grab_order_info;
        }

        public void setGrab_order_info(GrabOrderInfoBean grab_order_info) {
            this.grab_order_info = grab_order_info;
        }

        /**
         * How many providers applied, with the avatars of the first ones.
         */
        public static class GrabOrderInfoBean {
            /**
             * The count is kept apart from the avatar list, so it can be larger than the list that
             * comes with it.
             */
            private int apply_count;
            /**
             * The list holds whole UserInfo objects, though this summary uses them for their
             * avatars.
             */
            private List<UserInfo> user_avatar;

            public int getApply_count() {
                return apply_count;
            }

            public void setApply_count(int apply_count) {
                this.apply_count = apply_count;
            }

            public List<UserInfo> getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(List<UserInfo> user_avatar) {
                this.user_avatar = user_avatar;
            }
        }
    }
}
