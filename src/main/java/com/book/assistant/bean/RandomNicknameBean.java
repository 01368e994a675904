/*
 * Holds the single nickname string the random-nickname call returns; it stays null until set.
 */
package com.book.assistant.bean;

/**
 * Result of /api/config/rand-nickname.
 */
public class RandomNicknameBean {
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
