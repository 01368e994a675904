// Stand-in for the NetEase IM SDK (nimlib), which is not available here: local, in-memory, no server.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserService {
    /** No user profiles are held locally (there is no server to fetch them from). */
    public UserInfo getUserInfo(String account) {
        return null;
    }
}
