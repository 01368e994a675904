// Stand-in for the NetEase IM UIKit, which is not available here: keeps what it is given, draws nothing.
package com.netease.nim.uikit.emoji;

import android.content.Context;

public class StorageUtil {
    private static String rootPath;

    public static void init(Context context, String rootPath) {
        StorageUtil.rootPath = rootPath;
    }
}
