// Stand-in for the NetEase IM SDK (nimlib), which is not available here: local, in-memory, no server.
package com.netease.nimlib.sdk.msg;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages held in memory: none until saveMessageToLocal adds some (there is no server to
 * deliver them).
 */
public class MsgService {
    public MsgAttachmentParser attachmentParser;
    private final List<IMMessage> messages = new ArrayList<>();
    private final List<IMMessage> unread = new ArrayList<>();

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    /** Stores a message as received and unread; with notify the receive observers get it too. */
    public synchronized void saveMessageToLocal(IMMessage message, boolean notify) {
        messages.add(message);
        unread.add(message);
        if (notify) {
            List<IMMessage> list = Collections.singletonList(message);
            for (Observer<List<IMMessage>> observer : NIMClient.getService(MsgServiceObserve.class).receiveMessageObservers) {
                observer.onEvent(list);
            }
        }
    }

    public synchronized void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> read = new ArrayList<>();
        for (IMMessage message : unread) {
            if (message.getSessionType() == sessionType && TextUtils.equals(sessionId, message.getSessionId())) {
                read.add(message);
            }
        }
        unread.removeAll(read);
    }

    /**
     * QUERY_OLD, the one direction the app asks for: the anchor's session up to the anchor's time
     * (back to toTime unless it is 0), newest first, at most limit messages.
     */
    public synchronized InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, boolean persist) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : messages) {
            if (message.getSessionType() == anchor.getSessionType() && TextUtils.equals(message.getSessionId(), anchor.getSessionId())
                    && message.getTime() <= anchor.getTime() && (toTime == 0 || message.getTime() >= toTime)) {
                found.add(message);
            }
        }
        Collections.sort(found, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return new InvocationFuture<>(200, new ArrayList<>(found.subList(0, Math.min(limit, found.size()))));
    }

    public synchronized int getTotalUnreadCount() {
        return unread.size();
    }
}
