package app.listener;

/**
 * Result of saving a file: its local path, or an error message.
 */
public interface FileCallback {

    void onSuccess(String path);

    void onError(String msg);
}
