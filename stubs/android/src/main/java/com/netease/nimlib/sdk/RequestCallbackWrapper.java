// Stand-in for the NetEase IM SDK (nimlib), which is not available here: local, in-memory, no server.
package com.netease.nimlib.sdk;

/** Folds success and failure into onResult(code, result, exception); 200 is success. */
public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {
    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(200, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }
}
