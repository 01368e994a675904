package listener;

/**
 * Result of SelectPayWayDialog: the chosen pay way.
 */
public interface PayWayListener {

    void onPayWaySelected(int payWay);

    void cancel();
}
