package app.callback;

/**
 * 基础回调
 */
public interface ObjectCallback {

    /**
     * 基础回调
     */
    void onResult(Object obj);
}
