/*
 * Holds the data returned by a login: a UserInfo, a token string, and YunInfo and GuideInfo
 * objects. It is a plain holder with getters and setters, and each field stays null until set.
 */
package com.book.assistant.bean;

import com.book.assistant.bean.base.GuideInfo;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.base.YunInfo;

public class LoginBean {

    private UserInfo user_info;
    private YunInfo yun_info;
    private GuideInfo guide_info;

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    /**
     * Declared between the accessors, but visible across the whole class like any other field.
     */
    private String token;

    public UserInfo getUser_info() {
        return user_info;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public YunInfo getYun_info() {
        return yun_info;
    }

    public void setYun_info(YunInfo yun_info) {
        this.yun_info = yun_info;
    }

    public GuideInfo getGuide_info() {
        return guide_info;
    }

    public void setGuide_info(GuideInfo guide_info) {
        this.guide_info = guide_info;
    }
}
