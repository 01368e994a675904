/*
 * Base for custom chat attachments that holds the integer type and routes serialization through
 * subclass hooks: toJson wraps packData's payload with CustomAttachParser.packData, and fromJson
 * hands non-null data to parseData.
 */
package com.book.assistant.message.chat.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public abstract class CustomAttachment implements MsgAttachment {

    public static final String KEY_TYPE = "type";

    public int type;

    public CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    /**
     * 解析自定义消息中具体内容的方法，由subclass实现
     */
    public abstract void parseData(JSONObject data);

    /**
     * 打包自定义消息中具体内容的方法，由subclass实现
     */
    public abstract JSONObject packData();
}
