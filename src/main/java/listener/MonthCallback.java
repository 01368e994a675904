package listener;

/**
 * Result of the year and month popups: the chosen value.
 */
public interface MonthCallback {

    void onSelected(int value);
}
