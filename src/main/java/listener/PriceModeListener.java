package listener;

/**
 * Result of SelectPriceModePopup: price mode 1 or 2.
 */
public interface PriceModeListener {

    void onPriceModeSelected(int mode);
}
