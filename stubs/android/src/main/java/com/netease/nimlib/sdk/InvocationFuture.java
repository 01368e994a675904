// Stand-in for the NetEase IM SDK (nimlib), which is not available here: local, in-memory, no server.
package com.netease.nimlib.sdk;

/** The outcome of a local call, handed to the callback as soon as one is set. */
public class InvocationFuture<T> {
    private final int code;
    private final T result;

    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
