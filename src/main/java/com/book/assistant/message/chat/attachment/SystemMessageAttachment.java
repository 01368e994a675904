/*
 * The only attachment class the parser builds: a system notice with message id, user, title, time,
 * action type, image, post id, account and skip target. packData writes the fields into the inner
 * data object that CustomAttachment.toJson wraps. parseData reads the same keys back when
 * CustomAttachParser.parse calls fromJson.
 */
package com.book.assistant.message.chat.attachment;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageAttachment extends CustomAttachment {

    /**
     * These strings are the wire names in both directions; changing one, including "acount", stops
     * messages packed with the old name from filling that field.
     */
    private final String KEY_MSG_ID = "msgId";
    private final String KEY_USER = "user";
    private final String KEY_TITLE = "title";
    private final String KEY_TIME = "time";
    private final String KEY_ACTION_TYPE = "actionType";
    private final String KEY_IMAGE = "image";
    private final String KEY_POST_ID = "post_id";
    private final String KEY_ACCOUNT = "acount";
    private final String KEY_SKIP = "skip";

    private int msgId;
    private User user;
    private String title;
    private long time;
    private int actionType;
    private String image;
    /**
     * The annotation only affects Gson mapping of this class; packData and parseData use
     * KEY_POST_ID directly.
     */
    @SerializedName(value = "post_id")
    private String postId;
    private String account;
    private SkipBean skip;

    public SystemMessageAttachment(int type) {
        super(type);
    }

    public SystemMessageAttachment(int type, int msgId, User user, String title, long time, int actionType, String image,String postId, String account) {
        super(type);
        this.msgId = msgId;
        this.user = user;
        this.title = title;
        this.time = time;
        this.actionType = actionType;
        this.image = image;
        this.postId = postId;
        this.account = account;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        // Android's JSONObject.put removes a key whose value is null, so a null title, image,
        // postId or account is sent as absent, and parseData's optString turns it into an empty
        // string.
        try {
            data.put(KEY_TYPE, type);
            data.put(KEY_MSG_ID, msgId);
            // The user goes in as a Gson-encoded string rather than a nested object, which is why
            // parseData reads it with optString and parses it again.
            data.put(KEY_USER, new Gson().toJson(user));
            data.put(KEY_TITLE, title);
            data.put(KEY_TIME, time);
            data.put(KEY_ACTION_TYPE, actionType);
            data.put(KEY_IMAGE, image);
            data.put(KEY_POST_ID, postId);
            data.put(KEY_ACCOUNT, account);
            // fastjson's result is not an org.json object, so it is written out as its text;
            // parseData reads it back as a string for JSON.parseObject.
            data.put(KEY_SKIP, JSON.toJSON(skip));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // This replaces the type the constructor received; for example, envelope type 103 with a
        // payload lacking "type" ends with type 0, which is why packData also writes type here.
        type = data.optInt(KEY_TYPE);
        msgId = data.optInt(KEY_MSG_ID);
        user = new Gson().fromJson(data.optString(KEY_USER), User.class);
        title =  data.optString( KEY_TITLE);
        time = data.optLong(KEY_TIME);
        actionType = data.optInt(KEY_ACTION_TYPE);
        image = data.optString( KEY_IMAGE);
        postId =  data.optString( KEY_POST_ID);
        account = data.optString( KEY_ACCOUNT);
        skip = JSON.parseObject(data.optString(KEY_SKIP), SkipBean.class);
    }

    public String getAccount() {
        return account;
    }

    public int getActionType() {
        return actionType;
    }

    public String getImage() {
        return image;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getPostId() {
        return postId;
    }

    public SkipBean getSkip() {
        return skip;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public User getUser() {
        return user;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }



    public void setSkip(SkipBean skip) {
        this.skip = skip;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(User user) {
        this.user = user;
    }



    /**
     * Public fields with no accessors; fastjson fills and reads them by these names, so renaming
     * one changes the skip JSON.
     */
    public static class SkipBean implements Serializable {
        public String content;
        public String internal_url;
        public String title;
        public String url;
        public ParamBean param;

        public static class ParamBean implements Serializable {
           private long uid;

            public long getUid() {
                return uid;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Gson fills these public fields by name from the user string, so renaming one changes the
     * expected key.
     */
    public static class User implements Serializable{
        public String avatar;
        public int gender;
        public String nickName;
        public String userID;
    }
}
