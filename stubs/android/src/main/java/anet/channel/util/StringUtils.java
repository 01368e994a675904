// Stand-in for anet.channel.util.StringUtils of Alibaba's network SDK (bundled with UMeng push,
// which is not used here).
package anet.channel.util;

public class StringUtils {
    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
