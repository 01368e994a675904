package app.request;

import java.util.List;

/**
 * Result of a runtime permission request. all: every requested permission was granted;
 * never: a denied permission was denied for good.
 */
public interface PermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
