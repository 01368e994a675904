// Stand-in for the NetEase IM SDK (nimlib), which is not available here: local, in-memory, no server.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

/** Login succeeds locally for any account; the online-status observers hear of it. */
public class AuthService {
    public StatusCode status = StatusCode.UNLOGIN;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.account)) {
            // 414: bad parameter
            return new InvocationFuture<>(414, null);
        }
        status = StatusCode.LOGINED;
        for (Observer<StatusCode> observer : NIMClient.getService(AuthServiceObserver.class).onlineStatusObservers) {
            observer.onEvent(status);
        }
        return new InvocationFuture<>(200, info);
    }

    public void logout() {
        status = StatusCode.UNLOGIN;
    }
}
