/*
 * Names the permission groups the app asks for. For each group it gives the tip text to show
 * before asking and the Android manifest permissions to request. Both lookups fall back to the
 * phone-state values when no other case applies.
 */
package app.permission;

import android.Manifest;

import com.book.assistant.App;
import com.book.assistant.R;

public enum Permission {
    PHONE_STATE,
    LOCATION,
    STORAGE,
    AUDIO,
    CALL_PHONE;

    public static String getTipMessage(Permission permission) {
        // The phone-state tip is loaded first as the default, which is why the PHONE_STATE case
        // only breaks.
        String message = App.getInstance().getString(R.string.get_phone_permission_tip);
        switch (permission) {
            case PHONE_STATE:
                break;
            case LOCATION: {
                message = App.getInstance().getString(R.string.get_location_permission_tip);
                break;
            }
            case STORAGE: {
                message = App.getInstance().getString(R.string.get_storage_permission_tip);
                break;
            }
            case AUDIO: {
                message = App.getInstance().getString(R.string.get_audio_permission_tip);
                break;
            }
            case CALL_PHONE: {
                message = App.getInstance().getString(R.string.get_call_phone_permission_tip);
                break;
            }
        }
        return message;
    }

    public static String[] getPermissionNames(Permission permission) {
        String[] Permissions = null;
        switch (permission) {
            case PHONE_STATE: {
                Permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
                break;
            }
            case LOCATION: {
                // Location asks for fine and coarse access together as one group.
                Permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                break;
            }
            case STORAGE: {
                // Storage asks for read and write access together.
                Permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                break;
            }
            case AUDIO: {
                Permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                break;
            }
            case CALL_PHONE: {
                Permissions = new String[]{Manifest.permission.CALL_PHONE};
                break;
            }
            // Gives the same result as PHONE_STATE. Every current constant has its own case above,
            // so none of them reaches this branch.
            default: {
                Permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
                break;
            }
        }
        return Permissions;
    }
}
