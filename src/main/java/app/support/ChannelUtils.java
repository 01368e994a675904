/*
 * Resolves a channel name through a chain of fallbacks: a Base64 argument, then a Base64 value
 * saved in KvStore, then AppChannelHelper, then a fixed default. decodeBase64 turns empty input,
 * the text "null" and any decoding error into an empty string, which the chain treats as no value.
 * getDeviceId likewise fills App.deviceId from KvStore on first use.
 */
package app.support;

import android.text.TextUtils;
import android.util.Base64;

import com.book.assistant.App;

import app.channel.AppChannelHelper;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChannelUtils {

    /**
     * 使用Base64解码给定的Base64编码字符串。
     *
     * @param encodedString Base64编码的字符串
     * @return 解码后的字符串
     */
    public static String decodeBase64(String encodedString) {
        try {
            if (TextUtils.isEmpty(encodedString) || "null".equals(encodedString))
                return "";
            // The decoded bytes become a String using the platform default charset.
            String decodedString = new String(Base64.decode(encodedString.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
            return decodedString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 如果没有有效的渠道标识符，则使用AppChannelHelper获取渠道名称。如果仍然没有找到，则返回默认渠道名称 "yyhuawei"。
     *
     * @param channel Base64编码的渠道标识符
     */
    public static String getChannel(String channel) {
        // 解码传入的渠道标识符
        channel = ChannelUtils.decodeBase64(channel);

        // 如果解码结果为空，则尝试从KvStore中获取保存的渠道
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelUtils.decodeBase64(KvStore.getString("channel"));

            // 如果KvStore中也没有，则使用AppChannelHelper获取渠道
            if (TextUtils.isEmpty(channel)) {
                channel = AppChannelHelper.getChannel(App.getInstance());
            }
        } else if (ChannelUtils.containsChinese(channel)) {
            // 如果渠道标识符包含中文，则使用AppChannelHelper获取渠道
            channel = AppChannelHelper.getChannel(App.getInstance());
        }

        // 如果仍然没有找到渠道，则返回默认渠道名称
        if (TextUtils.isEmpty(channel)) {
            channel = "yyhuawei";
        }

        return channel;
    }

    /**
     * 检查字符串中是否包含中文字符。
     */
    public static boolean containsChinese(String str) {
        // 正则表达式：包括中文标点符号
        String pattern = "[\\u4e00-\\u9fa5|\\！|\\，|\\。|\\（|\\）|\\《|\\》|\\“|\\”|\\？|\\：|\\；|\\【|\\】]";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(str);
        return m.find();
    }

    public static String getDeviceId() {

        // Only an empty App.deviceId is refilled, and only with a non-empty stored value;
        // otherwise the field is returned as it stands.
        if (TextUtils.isEmpty(App.deviceId)) {
            String deviceId = KvStore.getStringOr("deviceId","");
            if (!TextUtils.isEmpty(deviceId)) {
                App.deviceId = deviceId;
            }
        }
        return App.deviceId;
    }

}
