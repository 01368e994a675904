package app.callback;

import android.view.View;

/**
 * 基础回调
 */
public interface ViewIntCallback {

    /**
     * view与三个整形参数回调
     */
    void onViewAction(int a, int b, int c, View view);
}
