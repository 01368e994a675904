/*
 * Holds static fields shared by other code: one volatile, two mutable and two equal constant
 * strings.
 */
package u2;

public final class za_2 {
    public static volatile q5_2 e;

    public static float a = 0.9f;

    public static String b = "";

    public static final String c = "AMAP_SDK_Android_Map_" + "10.0.700";

    public static final String d = "AMAP_SDK_Android_Map_" + "10.0.700";
}
