package app.support;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Nickname text (Chinese and other double-byte characters count two units of the 16-unit
 * budget), ID-card and address helpers.
 */
public class NicknameUtils {

    /** The nickname as shown and edited; "" when there is none. */
    public static String formatNickname(String nickname) {
        return TextUtils.isEmpty(nickname) ? "" : nickname.trim();
    }

    /** The Chinese characters of text, in order. */
    public static String extractChinese(String text) {
        return text.replaceAll("[^\\u4e00-\\u9fa5]", "");
    }

    /** The double-byte characters of text, in order. */
    public static String extractWide(String text) {
        return text.replaceAll("[\\x00-\\xff]", "");
    }

    /** True when text is made only of double-byte characters. */
    public static boolean isDoubleByteOnly(String text) {
        return !TextUtils.isEmpty(text) && text.matches("[^\\x00-\\xff]+");
    }

    /**
     * An 18-character mainland ID number with a right check character whose sequence digit (the
     * 17th) is even, as women's numbers have.
     */
    public static boolean isFemaleIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        char check = "10X98765432".charAt(sum % 11);
        return Character.toUpperCase(idCard.charAt(17)) == check && (idCard.charAt(16) - '0') % 2 == 0;
    }

    /**
     * Splits a district such as "广东省深圳市南山区" into province, city and county; a city-level
     * municipality ("北京市朝阳区") is its own city. One map with the keys "province", "city" and
     * "county", or none when nothing is recognised.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static List<Map<String, String>> parseAddress(String district) {
        List<Map<String, String>> list = new ArrayList<>();
        if (TextUtils.isEmpty(district)) {
            return list;
        }
        Matcher m = Pattern.compile("(?<province>[^省]+自治区|.*?省|.*?行政区|.*?市)?"
                + "(?<city>[^市]+自治州|.*?地区|.*?行政单位|.+盟|市辖区|.*?市|.*?县)?"
                + "(?<county>[^县]+县|.+区|.+市|.+旗|.+海域|.+岛)?").matcher(district);
        if (m.lookingAt() && m.end() > 0) {
            Map<String, String> map = new HashMap<>();
            map.put("province", m.group("province"));
            map.put("city", TextUtils.isEmpty(m.group("city")) ? m.group("province") : m.group("city"));
            map.put("county", m.group("county"));
            list.add(map);
        }
        return list;
    }
}
