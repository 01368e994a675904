// Stand-in for the NetEase IM SDK (nimlib), which is not available here: local, in-memory, no server.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    public int notificationColor;
    public String notificationSound;
    public boolean notificationFolded;
    public NotificationFoldStyle notificationFoldStyle;
    public boolean downTimeEnableNotification;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
    public boolean showBadge;
}
