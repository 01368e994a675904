package app.callback;

/**
 * Custom layout hook of PickerOptions (its customListener field). Nothing calls it yet.
 */
public interface OnCustomLayoutListener {
}
