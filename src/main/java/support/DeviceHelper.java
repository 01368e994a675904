/*
 * Gives a lazily created, process-wide helper that returns the ANDROID_ID, or a random UUID kept
 * in KvStore under device_uuid when that is empty.
 */
package support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import app.support.KvStore;

/**
 * The device id used when no OAID is available: the ANDROID_ID, or else a random id made once
 * and kept.
 */
public class DeviceHelper {

    private static DeviceHelper instance;
    private final Context context;

    private DeviceHelper(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceHelper(context);
        }
        return instance;
    }

    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // The stored UUID is reused on later calls; a new one is made and saved only when none is
        // stored yet.
        id = KvStore.getString("device_uuid");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            KvStore.putString("device_uuid", id);
        }
        return id;
    }
}
