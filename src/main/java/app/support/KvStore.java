/*
 * Gives static typed get and put access to one MMKV store opened in multi-process mode under a
 * fixed ID, so the app's other processes read and write the same keys. Every accessor goes through
 * getKv, which opens the store on first use. clearUserData deletes a fixed list of account,
 * certification and search-history keys.
 */
package app.support;

import com.tencent.mmkv.MMKV;

public class KvStore {
    public static MMKV kvInstance;

    public static MMKV getKv() {
        // Checked twice so the store is opened only once: the outer check skips locking once it
        // exists, and the inner one stops a thread that waited on the lock from opening it a
        // second time.
        if (kvInstance == null) {
            synchronized (KvStore.class) {
                if (kvInstance == null) {
                    kvInstance = MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE);
                }
            }
        }
        return kvInstance;
    }

    public static void removeKey(String key) {
        getKv().removeValueForKey(key);
    }

    public static boolean getBool(String key, boolean defValue) {
        return getKv().decodeBool(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getKv().decodeInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getKv().decodeLong(key, defValue);
    }

    public static String getString(String key) {
        // A missing key yields an empty string rather than null; use getStringOr to get another
        // default.
        return getKv().decodeString(key, "");
    }

    public static String getStringOr(String key, String defValue) {
        return getKv().decodeString(key, defValue);
    }

    public static void putBool(String key, boolean value) {
        getKv().encode(key, value);
    }

    public static void putInt(String key, int value) {
        getKv().encode(key, value);
    }

    public static void putLong(String key, long value) {
        getKv().encode(key, value);
    }

    public static void putString(String key, String value) {
        getKv().encode(key, value);
    }

    public static void clearUserData() {
        // Only the keys listed here are removed; every other key stays in the store.
        MMKV kv = getKv();
        kv.removeValueForKey("uid");
        kv.removeValueForKey("token");
        kv.removeValueForKey("user_setting_is_show_vip");
        kv.removeValueForKey("user_setting_is_distance");
        kv.removeValueForKey("accred_user_avatar");
        kv.removeValueForKey("accred_user_height");
        kv.removeValueForKey("accred_user_weight");
        kv.removeValueForKey("accred_user_label");
        kv.removeValueForKey("accred_user_education");
        kv.removeValueForKey("accred_user_chest");
        kv.removeValueForKey("accred_user_video");
        kv.removeValueForKey("accred_user_album");
        kv.removeValueForKey("accred_user_auth_card_id");
        kv.removeValueForKey("accred_user_auth_name");
        kv.removeValueForKey("accred_user_auth_avatar");
        kv.removeValueForKey("accred_current_step");
        kv.removeValueForKey("search_server_history");
        kv.removeValueForKey("search_address_history");
    }
}
