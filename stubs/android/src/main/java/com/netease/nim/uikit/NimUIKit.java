// Stand-in for the NetEase IM UIKit, which is not available here: keeps what it is given, draws nothing.
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nim.uikit.location.NimDemoLocationProvider;

public class NimUIKit {
    private static Context context;
    private static NimDemoLocationProvider locationProvider;
    private static String account;

    public static void init(Context context) {
        NimUIKit.context = context.getApplicationContext();
    }

    public static void setLocationProvider(NimDemoLocationProvider provider) {
        locationProvider = provider;
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }
}
