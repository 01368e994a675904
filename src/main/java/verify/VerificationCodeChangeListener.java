package verify;

/**
 * VerificationCodeView reports each text change, and the content once every box is filled.
 */
public interface VerificationCodeChangeListener {

    void onTextChanged(CharSequence s, int start, int before, int count);

    void onComplete(CharSequence content);
}
