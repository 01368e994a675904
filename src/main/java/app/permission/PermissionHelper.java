/*
 * Requests a group of runtime permissions and may show an explanatory PermissionDialog while the
 * system prompt is up. The dialog is dismissed when the request is granted or denied, and the
 * result is then passed to the caller's callback. A per-group flag in KvStore, true by default,
 * records whether the tip should still be shown. It is set to false once the user denies with
 * "don't ask again", and after that the dialog only appears while the group is missing but not
 * permanently denied. The fragment variant works the same way through the fragment's host
 * activity.
 */
package app.permission;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.dialog.BaseActivityDialog;
import app.request.PermissionCallback;
import app.request.PermissionRequest;
import app.support.KvStore;
import com.yanzhenjie.permission.AndPermission;

import com.book.assistant.ui.dialog.PermissionDialog;

import java.util.List;

public class PermissionHelper {
    /**
     * Lazily created singleton. getInstance uses a null check, a lock, then a second null check,
     * so concurrent first calls share one instance.
     */
    public static PermissionHelper instance;

    public static PermissionHelper getInstance() {
        if (null == instance) {
            synchronized (PermissionHelper.class) {
                if (null == instance) {
                    instance = new PermissionHelper();
                }
            }
        }

        return instance;
    }


    @SuppressLint("WrongConstant")
    public void requestPermissions(Activity activity, String key, PermissionCallback permissionCallback, Permission permission) {
        String[] Permissions = Permission.getPermissionNames(permission);
        BaseActivityDialog dataDialog = null;

        // The flag key joins the caller's key with the enum name. For example, key "home" with
        // LOCATION reads "homeLOCATION", and it defaults to true.
        boolean needTip = KvStore.getBool(key + permission.name(), true);
        if (needTip) {
            // With the tip enabled, the dialog is shown whenever hasPermissions reports the group
            // is not held.
            if (!AndPermission.hasPermissions(activity, Permissions)) {
                dataDialog = new PermissionDialog(activity);
            }
        }else {
            //当弹窗开关状态为关时候，首先判断有没有权限，有权限，直接进行下边填写后续操作。如果没有权限下一步判断有没有权限被禁止
            if (!AndPermission.hasPermissions(activity, Permissions) && !AndPermission.hasAlwaysDeniedPermission(activity,Permissions)) {
                dataDialog = new PermissionDialog(activity);
            }
        }
        if (null != dataDialog) {
            ((PermissionDialog) dataDialog).setContent(Permission.getTipMessage(permission));
            dataDialog.show();
        }

        //动态申请权限
        //无权限时候，弹出调用权限的弹窗
        BaseActivityDialog finalPermissionTipDialog = dataDialog;
        // The request runs whether or not a dialog was shown. When the group is already held,
        // onGranted still calls the caller's callback.
        PermissionRequest.with(activity).permissions(Permissions).request(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean quick) {
                if (finalPermissionTipDialog != null){
                    finalPermissionTipDialog.dismiss();
                }
                permissionCallback.onGranted(permissions, quick);
            }

            @Override
            public void onDenied(List<String> permissions, boolean quick) {
                //拒绝授权，并且勾选禁止后 需要将本地禁止开关关闭
                if (needTip && AndPermission.hasAlwaysDeniedPermission(activity, Permissions)){
                    KvStore.putBool(key + permission.name(), false);
                }
                if (finalPermissionTipDialog != null){
                    finalPermissionTipDialog.dismiss();
                }
                permissionCallback.onDenied(permissions, quick);
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void requestPermissionsForFragment(Fragment fragment, String key, PermissionCallback permissionCallback, Permission permission) {
        // A fragment with no host activity returns at once, and no callback is invoked.
        Activity activity = fragment.getActivity();
        if (activity == null){
            return;
        }
        String[] Permissions = Permission.getPermissionNames(permission);
        BaseActivityDialog dataDialog = null;

        // This flag is keyed by the enum name alone, for example "LOCATION", so it is shared by
        // every caller of this method and is separate from the key+name flags of
        // requestPermissions.
        boolean needTip = KvStore.getBool(permission.name(), true);
        if (needTip) {
            if (!AndPermission.hasPermissions(activity, Permissions)) {
                dataDialog = new PermissionDialog(activity);
            }
        }else {
            //当弹窗开关状态为关时候，首先判断有没有权限，有权限，直接进行下边填写后续操作。如果没有权限下一步判断有没有权限被禁止
            if (!AndPermission.hasPermissions(activity, Permissions) && !AndPermission.hasAlwaysDeniedPermission(activity,Permissions)) {
                dataDialog = new PermissionDialog(activity);
            }
        }

        if (null != dataDialog) {
            ((PermissionDialog) dataDialog).setContent(Permission.getTipMessage(permission));
            dataDialog.show();
        }

        //动态申请权限
        BaseActivityDialog finalPermissionTipDialog = dataDialog;
        PermissionRequest.with(activity).permissions(Permissions).request(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean quick) {
                if (finalPermissionTipDialog != null){
                    finalPermissionTipDialog.dismiss();
                }
                permissionCallback.onGranted(permissions, quick);
            }

            @Override
            public void onDenied(List<String> permissions, boolean quick) {
                //拒绝授权，并且勾选禁止后 需要将本地禁止开关关闭
                if (needTip && AndPermission.hasAlwaysDeniedPermission(activity, Permissions)){
                    // This writes the same name-only key read above, so later fragment requests
                    // see the cleared flag.
                    KvStore.putBool(permission.name(), false);
                }
                if (finalPermissionTipDialog != null){
                    finalPermissionTipDialog.dismiss();
                }
                // The caller's callback runs after the dialog is dismissed, with the permission
                // list and quick value passed on unchanged.
                permissionCallback.onDenied(permissions, quick);
            }
        });
    }
}
