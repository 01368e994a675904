/*
 * Holds a list of ListBean entries plus an int next. Each entry bundles an order's OrderInfoBean,
 * a UserInfo and a nested CommentInfoBean with scores, text, ids and timestamps. Every accessor at
 * each of the three levels reads or writes one field directly. A caller walks from list to entry
 * to comment and must check for null at each step, since none of these objects is created here.
 */
package com.book.assistant.bean;

import com.book.assistant.bean.base.OrderInfoBean;
import com.book.assistant.bean.base.UserInfo;

import java.util.List;

public class OrderMarkBean {
    /**
     * Null, not empty, until setList is called; setList keeps the caller's list object rather than
     * copying it.
     */
    private List<ListBean> list;
    private int next;

    /**
     * An entry may carry any mix of null comment_info, order_info and user_info, since each is set
     * independently.
     */
    public static class ListBean {
        private CommentInfoBean comment_info;
        private OrderInfoBean order_info;
        private UserInfo user_info;

        /**
         * Distinct from MineBean.CommentInfoBean though named the same. It adds content, ids, an
         * anonymity flag and time strings on top of the same five int scores.
         */
        public static class CommentInfoBean {
            private int attitude;
            private int average;
            private String content;
            private String create_time;
            private int id;
            /**
             * is_anonymous is an int, not a boolean, so any value is accepted; 0 is also what an
             * unset field reads as.
             */
            private int is_anonymous;
            /**
             * order_id is a String while the other ids here are ints, so comparing it with an int
             * id needs an explicit conversion.
             */
            private String order_id;
            private int satisfied;
            /**
             * server_uid and uid are two separate int ids kept side by side; nothing here links
             * them or checks one against the other.
             */
            private int server_uid;
            private int skill;
            /**
             * time_desc, create_time and update_time are all Strings, so this class does no date
             * parsing or ordering.
             */
            private String time_desc;
            private int uid;
            private String update_time;

            public int getAttitude() {
                return this.attitude;
            }

            public int getAverage() {
                return this.average;
            }

            public String getContent() {
                return this.content;
            }

            public String getCreate_time() {
                return this.create_time;
            }

            public int getId() {
                return this.id;
            }

            public int getIs_anonymous() {
                return this.is_anonymous;
            }

            public String getOrder_id() {
                return this.order_id;
            }

            public int getSatisfied() {
                return this.satisfied;
            }

            public int getServer_uid() {
                return this.server_uid;
            }

            public int getSkill() {
                return this.skill;
            }

            public String getTime_desc() {
                return this.time_desc;
            }

            public int getUid() {
                return this.uid;
            }

            public String getUpdate_time() {
                return this.update_time;
            }

            public void setAttitude(int attitude) {
                this.attitude = attitude;
            }

            public void setAverage(int average) {
                this.average = average;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_anonymous(int is_anonymous) {
                this.is_anonymous = is_anonymous;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setSatisfied(int satisfied) {
                this.satisfied = satisfied;
            }

            public void setServer_uid(int server_uid) {
                this.server_uid = server_uid;
            }

            public void setSkill(int skill) {
                this.skill = skill;
            }

            public void setTime_desc(String time_desc) {
                this.time_desc = time_desc;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }
        }

        public CommentInfoBean getComment_info() {
            return this.comment_info;
        }

        public OrderInfoBean getOrder_info() {
            return this.order_info;
        }

        public UserInfo getUser_info() {
            return this.user_info;
        }

        public void setComment_info(CommentInfoBean comment_info) {
            this.comment_info = comment_info;
        }

        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }

        public void setUser_info(UserInfo user_info) {
            this.user_info = user_info;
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
