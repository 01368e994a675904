package listener;

/**
 * Result of SelectMapDialog: 1 is Amap, 2 is Tencent, 3 is Baidu.
 */
public interface MapCallback {

    void onSelect(int mapType);

    void cancel();
}
