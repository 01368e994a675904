package listener;

/**
 * Result of the cancel and refuse reason dialogs: the order id and the chosen reason.
 */
public interface ReasonCallback {

    void onReasonConfirmed(String orderId, String reason);

    void cancel();
}
