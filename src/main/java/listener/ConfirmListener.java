package listener;

/**
 * Result of a confirm/cancel dialog. The dialogs pass 0 to onConfirm.
 */
public interface ConfirmListener {

    void onConfirm(int which);

    void cancel();
}
