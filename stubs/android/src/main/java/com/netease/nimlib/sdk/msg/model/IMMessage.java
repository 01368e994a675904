// Stand-in for the NetEase IM SDK (nimlib), which is not available here: local, in-memory, no server.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** A message of a session; its attachment is read from attachStr by the registered parser. */
public class IMMessage {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final long time;
    private final String attachStr;

    public IMMessage(String sessionId, SessionTypeEnum sessionType, long time, String attachStr) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.time = time;
        this.attachStr = attachStr;
    }

    public MsgAttachment getAttachment() {
        MsgAttachmentParser parser = NIMClient.getService(MsgService.class).attachmentParser;
        return attachStr == null || parser == null ? null : parser.parse(attachStr);
    }

    public String getAttachStr() {
        return attachStr;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTime() {
        return time;
    }
}
