package app.request;

import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;

/**
 * Runtime permission request of one activity, made through AndPermission. The callback gets
 * onGranted(permissions, true) when all are granted, else onDenied(denied, never), never being
 * true when a denied permission can no longer be asked for.
 */
public class PermissionRequest {
    public Activity activity;
    public String[] permissions;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(PermissionCallback callback) {
        AndPermission.with(activity).runtime().permission(permissions)
                .onGranted(granted -> callback.onGranted(granted, true))
                .onDenied(denied -> callback.onDenied(denied, AndPermission.hasAlwaysDeniedPermission(activity, denied)))
                .start();
    }
}
