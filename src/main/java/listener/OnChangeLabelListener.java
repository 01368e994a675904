package listener;

/**
 * SeletedLabelView reports the tapped label.
 */
public interface OnChangeLabelListener {

    void onChangeLabel(String label);
}
