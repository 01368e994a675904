package app.callback;

/**
 * 基础回调
 */
public interface TriIntCallback {

    /**
     * 三个整形参数回调
     */
    void onValuesChanged(int a, int b, int c);
}
