package app.crypto;

import android.util.Base64;

/**
 * Base64 text of keys and cipher data.
 */
public class StringCodec {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
