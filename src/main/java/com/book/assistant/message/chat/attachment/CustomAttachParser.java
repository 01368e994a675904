/*
 * Turns attachment JSON into attachment objects and builds that JSON, using the envelope {"type":
 * n, "data": {...}}. parse reads both keys and builds a SystemMessageAttachment whatever the type,
 * filling it through fromJson. packData wraps a subclass payload for CustomAttachment.toJson.
 */
package com.book.assistant.message.chat.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";


    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        // A missing type or data key, or malformed text, throws before the attachment exists, so
        // null is returned; an exception inside fromJson still returns the partly filled
        // attachment.
        try {
            JSONObject object = new JSONObject(json);
            int type = object.getInt(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            attachment = new SystemMessageAttachment(type);
            attachment.fromJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return attachment;
    }

    public static String packData(int type, JSONObject jsonObject) {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_TYPE, type);
            // A null payload yields only the type key, for example packData(103, null) gives
            // {"type":103}.
            if (jsonObject != null) {
                data.put(KEY_DATA, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}
