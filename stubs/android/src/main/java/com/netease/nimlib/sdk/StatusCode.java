// Stand-in for the NetEase IM SDK (nimlib), which is not available here: local, in-memory, no server.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED, KICKOUT;

    /** Being kicked out by another device ends the session for good. */
    public boolean wontAutoLoginForever() {
        return this == KICKOUT;
    }
}
