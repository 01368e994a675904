/*
 * Holds one user's profile as plain fields and moves it between Android components by implementing
 * Parcelable. The Parcel constructor and writeToParcel handle the same fields in the same order,
 * and CREATOR rebuilds instances through that constructor. The nested TagConverter turns the
 * string list used for label into a JSON string and back with Gson. Apart from these, the class
 * consists of field accessors and an all-fields constructor.
 */
package com.book.assistant.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

/**
 * <p>Description: 用户信息 </p>
 */
public class UserInfo implements Parcelable {
    private long id;
    private int is_complete;
    private String account;
    private String nickname;
    private int gender;
    private String avatar;
    private String profession;
    private String signature;
    /**
     * Height, weight and bust are kept as String rather than a number, so any numeric parsing is
     * left to callers.
     */
    private String height;
    private String weight;
    private String bust;
    /**
     * This is the only collection field. The parcel carries it with
     * writeStringList/createStringArrayList, and TagConverter carries it as JSON text.
     */
    private List<String> label;
    private int verify_status;
    private int is_vip;
    private long vip_expired_time;
    private int internal;
    private String login_city_name;
    private String register_time;
    private int age;
    private long parent_id;
    private String create_time;
    private String update_time;
    private String channel_id;
    private String birthday;
    private long last_active;
    private String education;
    private String hometown;
    private int photo_num;
    private int fans_num;
    private int server_level;
    private int logout_status;
    /**
     * This is the only float field, and it travels through writeFloat/readFloat.
     */
    private float score;
    private int online_status;
    private int price;
    private int is_set_passwd;
    private String constellation;
    private int is_set_invisible;
    private int invisible_expired_day;
    private int service_items_count;
    private int price_mode;
    private int partner_level;

    public UserInfo() {
    }

    /**
     * The fields are read in exactly the order and types that writeToParcel wrote them. A Parcel
     * stores no field names, so one swapped or missing read shifts every later value. For example,
     * reading nickname before parent_id would decode the bytes of a long as a string.
     */
    public UserInfo(Parcel in) {
        id = in.readLong();
        parent_id = in.readLong();
        nickname = in.readString();
        gender = in.readInt();
        is_complete = in.readInt();
        age = in.readInt();
        avatar = in.readString();
        create_time = in.readString();
        profession = in.readString();
        update_time = in.readString();
        channel_id = in.readString();
        birthday = in.readString();
        education = in.readString();
        signature = in.readString();
        height = in.readString();
        weight = in.readString();
        bust = in.readString();
        hometown = in.readString();
        constellation = in.readString();
        verify_status = in.readInt();
        online_status = in.readInt();
        last_active = in.readLong();
        photo_num = in.readInt();
        fans_num = in.readInt();
        is_vip = in.readInt();
        vip_expired_time = in.readLong();
        // This yields a new ArrayList. If the writer passed a null list, writeStringList recorded
        // that, and this returns null instead of an empty list.
        label = in.createStringArrayList();
        price = in.readInt();
        server_level = in.readInt();
        logout_status = in.readInt();
        score = in.readFloat();
        is_set_passwd = in.readInt();
        is_set_invisible = in.readInt();
        invisible_expired_day = in.readInt();
        service_items_count = in.readInt();
        price_mode = in.readInt();
        partner_level = in.readInt();
        // Account, login_city_name, register_time and internal come last in the parcel, after
        // partner_level, even though they are declared near the top of the class. Any new field
        // must be appended at the same position here and in writeToParcel.
        account = in.readString();
        login_city_name = in.readString();
        register_time = in.readString();
        internal = in.readInt();
    }

    /**
     * The write sequence must mirror the Parcel constructor exactly. The order here is the
     * contract between the two, not the field declaration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(parent_id);
        dest.writeString(nickname);
        dest.writeInt(gender);
        dest.writeInt(is_complete);
        dest.writeInt(age);
        dest.writeString(avatar);
        dest.writeString(create_time);
        dest.writeString(profession);
        dest.writeString(update_time);
        dest.writeString(channel_id);
        dest.writeString(birthday);
        dest.writeString(education);
        dest.writeString(signature);
        dest.writeString(height);
        dest.writeString(weight);
        dest.writeString(bust);
        dest.writeString(hometown);
        dest.writeString(constellation);
        dest.writeInt(verify_status);
        dest.writeInt(online_status);
        dest.writeLong(last_active);
        dest.writeInt(photo_num);
        dest.writeInt(fans_num);
        dest.writeInt(is_vip);
        dest.writeLong(vip_expired_time);
        // A null label is written as a null marker, so the reading side gets null back rather than
        // an empty list.
        dest.writeStringList(label);
        dest.writeInt(price);
        dest.writeInt(server_level);
        dest.writeInt(logout_status);
        dest.writeFloat(score);
        dest.writeInt(is_set_passwd);
        dest.writeInt(is_set_invisible);
        dest.writeInt(invisible_expired_day);
        dest.writeInt(service_items_count);
        dest.writeInt(price_mode);
        dest.writeInt(partner_level);
        dest.writeString(account);
        dest.writeString(login_city_name);
        dest.writeString(register_time);
        dest.writeInt(internal);
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to unmarshal the type. createFromParcel
     * hands the parcel to the Parcel constructor, and newArray only allocates an array of nulls of
     * the requested length.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * These three accessors, for the fields that sit at the tail of the parcel, are declared apart
     * from the rest, but they behave like the others: plain reads and writes of the field.
     */
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLogin_city_name() {
        return login_city_name;
    }

    public void setLogin_city_name(String login_city_name) {
        this.login_city_name = login_city_name;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    /**
     * getter 和 setter
     **/
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIs_complete() {
        return is_complete;
    }

    public void setIs_complete(int is_complete) {
        this.is_complete = is_complete;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getParent_id() {
        return parent_id;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public long getLast_active() {
        return last_active;
    }

    public void setLast_active(long last_active) {
        this.last_active = last_active;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getBust() {
        return bust;
    }

    public void setBust(String bust) {
        this.bust = bust;
    }

    public int getPhoto_num() {
        return photo_num;
    }

    public void setPhoto_num(int photo_num) {
        this.photo_num = photo_num;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public long getVip_expired_time() {
        return vip_expired_time;
    }

    public void setVip_expired_time(long vip_expired_time) {
        this.vip_expired_time = vip_expired_time;
    }

    public int getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(int verify_status) {
        this.verify_status = verify_status;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this object
     * too. It may be null after parceling a null list.
     */
    public List<String> getLabel() {
        return label;
    }

    /**
     * Stores the caller's list reference as is. Later changes the caller makes to that list show
     * up here.
     */
    public void setLabel(List<String> label) {
        this.label = label;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public int getServer_level() {
        return server_level;
    }

    public void setServer_level(int server_level) {
        this.server_level = server_level;
    }

    public int getLogout_status() {
        return logout_status;
    }

    public void setLogout_status(int logout_status) {
        this.logout_status = logout_status;
    }

    public int getInternal() {
        return internal;
    }

    public void setInternal(int internal) {
        this.internal = internal;
    }

    public int getIs_set_passwd() {
        return is_set_passwd;
    }

    public void setIs_set_passwd(int is_set_passwd) {
        this.is_set_passwd = is_set_passwd;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getIs_set_invisible() {
        return is_set_invisible;
    }

    public void setIs_set_invisible(int is_set_invisible) {
        this.is_set_invisible = is_set_invisible;
    }

    public int getInvisible_expired_day() {
        return invisible_expired_day;
    }

    public void setInvisible_expired_day(int invisible_expired_day) {
        this.invisible_expired_day = invisible_expired_day;
    }

    public int getService_items_count() {
        return service_items_count;
    }

    public void setService_items_count(int service_items_count) {
        this.service_items_count = service_items_count;
    }

    public int getPrice_mode() {
        return price_mode;
    }

    public void setPrice_mode(int price_mode) {
        this.price_mode = price_mode;
    }

    public int getPartner_level() {
        return partner_level;
    }

    public void setPartner_level(int partner_level) {
        this.partner_level = partner_level;
    }

    /**
     * The parameter order differs from both the field declarations and the parcel order. For
     * example, online_status follows channel_id, and score follows fans_num. Many neighbouring
     * parameters are ints, so passing two of them in the wrong positions still compiles and
     * silently stores values in the wrong fields.
     */
    public UserInfo(long id, int is_complete, String account, String nickname, int gender, String avatar, String profession, String signature, String height, String weight, String bust, List<String> label, int verify_status, int is_vip, long vip_expired_time, int internal, String login_city_name, String register_time, int age, long parent_id, String create_time, String update_time, String channel_id, int online_status, String birthday, long last_active, String education, String hometown, int photo_num, int fans_num, float score, int price, int server_level, int logout_status, int is_set_passwd,String constellation, int is_set_invisible, int invisible_expired_day, int service_items_count, int price_mode, int partner_level) {
        this.id = id;
        this.is_complete = is_complete;
        this.account = account;
        this.nickname = nickname;
        this.gender = gender;
        this.avatar = avatar;
        this.profession = profession;
        this.signature = signature;
        this.height = height;
        this.weight = weight;
        this.bust = bust;
        this.label = label;
        this.verify_status = verify_status;
        this.is_vip = is_vip;
        this.vip_expired_time = vip_expired_time;
        this.internal = internal;
        this.login_city_name = login_city_name;
        this.register_time = register_time;
        this.age = age;
        this.parent_id = parent_id;
        this.create_time = create_time;
        this.update_time = update_time;
        this.channel_id = channel_id;
        this.online_status = online_status;
        this.birthday = birthday;
        this.last_active = last_active;
        this.education = education;
        this.hometown = hometown;
        this.photo_num = photo_num;
        this.fans_num = fans_num;
        this.score=score;
        this.price = price;
        this.server_level = server_level;
        this.logout_status = logout_status;
        this.is_set_passwd = is_set_passwd;
        this.constellation = constellation;
        this.is_set_invisible = is_set_invisible;
        this.invisible_expired_day = invisible_expired_day;
        this.service_items_count = service_items_count;
        this.price_mode=price_mode;
        this.partner_level = partner_level;
    }


    /**
     * Converts label lists to JSON text and back with Gson. Object-typed entry points sit
     * alongside the typed ones. Each call builds its own Gson and TypeToken, so an instance holds
     * no state and may be shared.
     */
    public static class TagConverter {

        // Untyped entry points that forward to the typed conversions
        public Object convertToDatabaseValue(Object entityProperty) {
            // Casting to the raw List makes overload resolution pick the List<String> method, so
            // this does not call itself. A non-list argument fails with ClassCastException.
            return convertToDatabaseValue((List) entityProperty);
        }

        public Object convertToEntityProperty(Object databaseValue) {
            // The String cast likewise routes to the typed overload. A value of any other type
            // fails with ClassCastException.
            return convertToEntityProperty((String) databaseValue);
        }

        public List<String> convertToEntityProperty(String databaseValue) {
            // The anonymous TypeToken subclass captures the full List<String> type, which erasure
            // would otherwise lose, so Gson builds a list of strings.
            Type type = new TypeToken<List<String>>() {
            }.getType();
            // Gson returns null for a null input. Text that is not valid JSON for a string list
            // makes Gson throw instead of returning a partial list.
            return new Gson().fromJson(databaseValue, type);
        }

        public String convertToDatabaseValue(List<String> entityProperty) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            // For example, a list holding "a" and "b" becomes ["a","b"]. A null list becomes the
            // text null, which the reverse conversion turns back into a null list.
            return new Gson().toJson(entityProperty, type);
        }
    }

}
