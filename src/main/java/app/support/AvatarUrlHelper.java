package app.support;

import android.text.TextUtils;

/**
 * Turns an image path as the server stores it (an OSS object key such as "a/b.jpg") into a full
 * URL on the image host the global config names (ossImageUrl). Full URLs and local files are
 * returned as they are, so resolving twice does no harm.
 */
public class AvatarUrlHelper {

    public static String getFullUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http") || path.startsWith("/")
                || path.startsWith("content:") || path.startsWith("file:")) {
            return path;
        }
        String host = KvStore.getString("ossImageUrl");
        if (TextUtils.isEmpty(host)) {
            return path;
        }
        return host.endsWith("/") ? host + path : host + "/" + path;
    }
}
