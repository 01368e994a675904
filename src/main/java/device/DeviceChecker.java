/*
 * Checks five Build properties against markers that emulator images carry and reports,
 * synchronously through the callback, whether any matched and which.
 */
package device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells whether the app runs on an emulator, from the build properties emulator images carry.
 * codes names the properties that gave it away, comma-separated ("" for a device).
 */
public class DeviceChecker {

    public interface Callback {
        void onResult(boolean isEmulator, String codes);
    }

    private static final DeviceChecker instance = new DeviceChecker();

    public static DeviceChecker getInstance() {
        return instance;
    }

    public void checkEmulator(Context context, Callback callback) {
        // Each property adds at most one code, so codes holds distinct names in check order.
        List<String> codes = new ArrayList<>();
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")) {
            codes.add("fingerprint");
        }
        if (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")) {
            codes.add("model");
        }
        if (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")) {
            codes.add("hardware");
        }
        if (Build.MANUFACTURER.contains("Genymotion")) {
            codes.add("manufacturer");
        }
        if (Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator")) {
            codes.add("product");
        }
        // For example, a FINGERPRINT starting with generic plus HARDWARE ranchu gives true and
        // "fingerprint,hardware"; no match gives false and an empty string.
        callback.onResult(!codes.isEmpty(), TextUtils.join(",", codes));
    }
}
