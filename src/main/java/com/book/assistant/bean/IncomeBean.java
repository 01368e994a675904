/*
 * Holds one response page of income records: an int next value and a list of entries. Each entry
 * pairs order info, user info and a balance record. The types only carry data through getters and
 * setters and do no computation. Fields left unset keep Java defaults: null for objects and boxed
 * values, 0 for ints.
 */
package com.book.assistant.bean;

import com.book.assistant.bean.base.OrderInfoBean;
import com.book.assistant.bean.base.UserInfo;

import java.util.List;

public class IncomeBean {

    /**
     * As a primitive int, this reads 0 when the value was never set, so "absent" and zero cannot
     * be told apart.
     */
    private int next;
    /**
     * Null until set. Callers iterating it must check for null as well as for an empty list.
     */
    private List<ListBean> list;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One income record, grouping the order, the user and the balance record for the same entry.
     */
    public static class ListBean {

        private OrderInfoBean order_info;
        private UserInfo user_info;
        private BalanceInfoBean balance_info;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }

        public UserInfo getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfo user_info) {
            this.user_info = user_info;
        }

        public BalanceInfoBean getBalance_info() {
            return balance_info;
        }

        public void setBalance_info(BalanceInfoBean balance_info) {
            this.balance_info = balance_info;
        }

        /**
         * One balance record. Amounts use mixed types: receipt_count is a boxed Float, while cash
         * stays as text with no numeric parsing here.
         */
        public static class BalanceInfoBean {

            private String remark;
            private int id;
            private String order_id;
            /**
             * The value is boxed, so it can be null when unset. Unboxing it into a primitive float
             * in that case throws a NullPointerException.
             */
            private Float receipt_count;
            /**
             * The create, update and thaw times are kept as raw strings. No parsing or time-zone
             * handling happens in this class.
             */
            private String create_time;
            private String update_time;
            private String thaw_time;
            private String cash;

            private String third_order_id;
            private String balance_type_name;
            private String withdraw_account;
            /**
             * Defaults to 0 when unset, the same as any other int field here.
             */
            private int cash_out_status;

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public Float getReceipt_count() {
                return receipt_count;
            }

            public void setReceipt_count(Float receipt_count) {
                this.receipt_count = receipt_count;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getThaw_time() {
                return thaw_time;
            }

            public void setThaw_time(String thaw_time) {
                this.thaw_time = thaw_time;
            }

            public String getCash() {
                return cash;
            }

            public void setCash(String cash) {
                this.cash = cash;
            }

            public String getThird_order_id() {
                return third_order_id;
            }

            public void setThird_order_id(String third_order_id) {
                this.third_order_id = third_order_id;
            }

            public String getBalance_type_name() {
                return balance_type_name;
            }

            public void setBalance_type_name(String balance_type_name) {
                this.balance_type_name = balance_type_name;
            }

            public String getWithdraw_account() {
                return withdraw_account;
            }

            public void setWithdraw_account(String withdraw_account) {
                this.withdraw_account = withdraw_account;
            }


            public int getCash_out_status() {
                return cash_out_status;
            }

            public void setCash_out_status(int cash_out_status) {
                this.cash_out_status = cash_out_status;
            }

            /**
             * Returns balance_desc, which is declared further down; Java fields are visible
             * throughout the class regardless of where they are declared.
             */
            public String getBalance_desc() {
                return balance_desc;
            }

            public void setBalance_desc(String balance_desc) {
                this.balance_desc = balance_desc;
            }

            /**
             * Declared after its accessors. It behaves like every other field: null until set.
             */
            private String balance_desc;


        }
    }
}
