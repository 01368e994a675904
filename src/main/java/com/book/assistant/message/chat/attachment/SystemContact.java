/*
 * Pairs a message type with a session type. It is built either directly or from a RecentContact
 * whose attachment supplies the type.
 */
package com.book.assistant.message.chat.attachment;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class SystemContact {

    /**
     * 消息类型
     */
    public int type;
    /**
     * 会话类型
     */
    public SessionTypeEnum sessionType;

    public RecentContact recentContact;

    public SystemContact(int type, SessionTypeEnum sessionType) {
        this.type = type;
        this.sessionType = sessionType;
    }

    /**
     * The contact's attachment must be a non-null CustomAttachment, or the cast or getType throws.
     */
    public SystemContact(RecentContact recentContact) {
        this.recentContact = recentContact;
        this.type = ((CustomAttachment) recentContact.getAttachment()).getType();
        this.sessionType = recentContact.getSessionType();
    }
}
