/*
 * Maps each upload category to the string returned by getType, which need not match the constant
 * name; for example, DETAIL gives userDetaiApply.
 */
package com.book.assistant.bean.tools;

public enum UploadFileType {
    AUDIO("audio"),
    AVATAR("avatar"),
    ALBUM("album"),
    MEET("meet"),
    DETAIL("userDetaiApply"),
    APPEAL("appraiseAppeal"),
    REPORT("report"),
    VIDEO("video"),
    GODDESS("goddessVideo"),
    AUTHENTICATE("authenticate");

    UploadFileType(String type) {
        this.type = type;
    }

    private String type;

    public String getType() {
        return type;
    }
}
