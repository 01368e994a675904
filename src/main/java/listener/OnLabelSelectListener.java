package listener;

/**
 * A label view reports a tapped label and whether it is now selected.
 */
public interface OnLabelSelectListener {

    void onSelect(boolean selected, String label);
}
