/*
 * Holds one page of comments on a provider; each entry pairs the comment's scores and text with
 * the profile of the user who wrote it, and next tells whether another page follows.
 */
package com.book.assistant.bean;

import com.book.assistant.bean.base.UserInfo;

import java.util.List;

/**
 * A page of comments on a provider; next != 0 while more pages follow.
 */
public class UserMarkBean {
    private List<ListBean> list;
    /**
     * An int, so an unset value reads 0, the last-page value.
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
     * Either half may be null on its own, since each is set separately.
     */
    public static class ListBean {
        private CommentInfoBean comment_info;
        private UserInfo user_info;

        public CommentInfoBean getComment_info() {
            return comment_info;
        }

        public void setComment_info(CommentInfoBean comment_info) {
            this.comment_info = comment_info;
        }

        public UserInfo getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfo user_info) {
            this.user_info = user_info;
        }

        public static class CommentInfoBean {
            private int id;
            /**
             * average is its own field; nothing here derives it from skill, attitude and
             * satisfied, so it holds whatever value was set.
             */
            private int average;
            /**
             * The three part scores are whole numbers, and each reads 0 when never set.
             */
            private int skill;
            private int attitude;
            private int satisfied;
            private String content;
            /**
             * Read as "yyyy-MM-dd HH:mm:ss"; TimeUtil.parseToMillis turns it into milliseconds and
             * gives 0 when it is empty or unreadable.
             */
            private String create_time;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getAverage() {
                return average;
            }

            public void setAverage(int average) {
                this.average = average;
            }

            public int getSkill() {
                return skill;
            }

            public void setSkill(int skill) {
                this.skill = skill;
            }

            public int getAttitude() {
                return attitude;
            }

            public void setAttitude(int attitude) {
                this.attitude = attitude;
            }

            public int getSatisfied() {
                return satisfied;
            }

            public void setSatisfied(int satisfied) {
                this.satisfied = satisfied;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
