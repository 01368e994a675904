// Stand-in for the China Telecom CtAuth one-click-login SDK (a sign-in service, not available here).
package cn.com.chinatelecom.account.sdk;

import android.content.Context;

public class CtAuth {
    private static final CtAuth instance = new CtAuth();

    public static CtAuth getInstance() {
        return instance;
    }

    /** Nothing to set up without the operator's service. */
    public void init(Context context, String appId, String appSecret, boolean debug) {
    }
}
