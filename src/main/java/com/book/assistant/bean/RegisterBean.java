/*
 * Carries a content string, a token, a UserInfo and a YunInfo; each accessor stores or returns one
 * field unchanged.
 */
package com.book.assistant.bean;

import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.base.YunInfo;

import com.google.gson.annotations.SerializedName;

public class RegisterBean {
    private String content;
    /**
     * Gson's SerializedName maps the JSON key userInfo to mUserInfo, which is why the accessors
     * drop the m prefix. Under Gson's default naming, the other three fields use their own names
     * as keys.
     */
    @SerializedName("userInfo")
    private UserInfo mUserInfo;
    private String token;
    private YunInfo yun_info;

    public String getContent() {
        return this.content;
    }

    public String getToken() {
        return this.token;
    }

    public UserInfo getUserInfo() {
        return this.mUserInfo;
    }

    public YunInfo getYun_info() {
        return this.yun_info;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    public void setYun_info(YunInfo yun_info) {
        this.yun_info = yun_info;
    }
}
