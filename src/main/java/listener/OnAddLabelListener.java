package listener;

/**
 * WithAddLabelView reports a tap on its add entry.
 */
public interface OnAddLabelListener {

    void onAddLabel();
}
