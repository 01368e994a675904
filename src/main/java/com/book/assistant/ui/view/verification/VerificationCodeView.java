package com.book.assistant.ui.view.verification;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import verify.VerificationCodeChangeListener;

/**
 * Input for the 4-digit arrival code. Each change goes to the listener; once all 4 digits are in,
 * the keyboard of the bound activity is closed and the code goes to onComplete.
 */
public class VerificationCodeView extends EditText {
    public static final int CODE_LENGTH = 4;

    public VerificationCodeChangeListener listener;
    public Activity activity;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == CODE_LENGTH && listener != null) {
                    hideKeyboard();
                    listener.onComplete(s);
                }
            }
        });
    }

    public void setOnVerificationCodeChangedListener(VerificationCodeChangeListener listener) {
        this.listener = listener;
    }

    /** The activity whose keyboard is closed when the code is complete. */
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void hideKeyboard() {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
