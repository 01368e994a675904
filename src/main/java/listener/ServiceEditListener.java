package listener;

/**
 * Result of NewEditServiceDialog: the edited service's type, remark, price, drink level and mode.
 */
public interface ServiceEditListener {

    void onSubmit(int serviceType, String remark, int price, int drinkLevel, int serviceMode);

    void cancel();
}
