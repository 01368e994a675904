package app.support;

import android.content.Context;

import im.NimHelper;

/**
 * What follows a successful sign-in: the IM account stored with it is logged in.
 */
public class SessionHelper {

    public static void onLoginSuccess(Context context) {
        NimHelper.loginNim(null);
    }
}
