/*
 * Holds an int next and a list of ListBean entries, each pairing a location string with a
 * UserInfo. The list and the nested objects are stored by reference and start null, while next
 * reads 0 until set.
 */
package com.book.assistant.bean;

import com.book.assistant.bean.base.UserInfo;

import java.util.List;

public class CareAboutBean {

    private int next;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getNext() {
        return next;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public static class ListBean {

        private String location;
        private UserInfo user_info;

        public String getLocation() {
            return location;
        }

        public UserInfo getUser_info() {
            return user_info;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setUser_info(UserInfo user_info) {
            this.user_info = user_info;
        }
    }
}
