// Stand-in for the NetEase IM SDK (nimlib), which is not available here: local, in-memory, no server.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public String appKey;
    public MixPushConfig mixPushConfig;
    public boolean sessionReadAck;
    public boolean asyncInitSDK;
    public boolean disableAwake;
    public boolean reducedIM;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public boolean preloadAttach;
    public int thumbnailSize;
    public UserInfoProvider userInfoProvider;
    public MessageNotifierCustomization messageNotifierCustomization;
}
