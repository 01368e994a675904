/*
 * Wraps the single user_info object returned after a profile update; it stays null until set.
 */
package com.book.assistant.bean;

import com.book.assistant.bean.base.UserInfo;

/**
 * Result of /api/user/update: the updated profile.
 */
public class UpdateUserInfoBean {
    private UserInfo user_info;

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }
}
