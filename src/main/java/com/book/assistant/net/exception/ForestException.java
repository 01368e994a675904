/*
 * Carries an API failure as an Exception that holds an integer error code and a user-facing
 * message. Some constructors take a code and look up a localized message in the app's string
 * resources. Others take a message directly, or unwrap a ResultObject or ResultArray response and
 * prefer the server's message when there is one. The code is set after the this or super call
 * because Java requires the chained constructor to run first. The message-only constructor assigns
 * 45499.
 */
package com.book.assistant.net.exception;

import android.text.TextUtils;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.base.ResultArray;
import com.book.assistant.bean.base.ResultObject;

/**
 * function:接口异常
 */

public class ForestException extends Exception {


    /**
     * Returned by getErrorCode. Every constructor assigns it through setErrorCode after chaining.
     */
    private int errorCode;

    public ForestException(int errorCode) {
        this(getApiExceptionMessage(errorCode));
        setErrorCode(errorCode);
    }

    /**
     * Reads the string through App.getInstance(), so the App instance must already exist. For
     * example, 45402 yields request_error_connect_fail, and any unlisted code, including 0, falls
     * through to request_error_unknown_error.
     */
    private static String getApiExceptionMessage(int errorCode) {
        String message;
        switch (errorCode) {
            case 1:
                message = App.getInstance().getString(R.string.request_error_interface_error);
                break;
            case 10000:
                message = App.getInstance().getString(R.string.request_error_login_invalid);
                break;
            case 45401:
                message = App.getInstance().getString(R.string.request_error_time_out);
                break;
            case 45402:
                message = App.getInstance().getString(R.string.request_error_connect_fail);
                break;
            case 45403:
                message = App.getInstance().getString(R.string.request_error_sever_error);
                break;
            case 45404:
                message = App.getInstance().getString(R.string.request_error_http_error);
                break;
            case 45405:
                message = App.getInstance().getString(R.string.request_error_parse_error);
                break;
            case 45406:
                message = App.getInstance().getString(R.string.request_error_security_error);
                break;
            default:
                message = App.getInstance().getString(R.string.request_error_unknown_error);
                break;
        }
        return message;
    }


    public ForestException(String detailMessage) {
        super(detailMessage);
        setErrorCode(45499);
    }

    public ForestException(int errorCode, String detailMessage) {
        super(detailMessage);
        setErrorCode(errorCode);
    }


    public ForestException(ResultObject exception) {
        // The server message is used only when it is non-empty and ret is not 1. Otherwise the
        // code lookup supplies the text, so ret 1 with msg "x" gives
        // request_error_interface_error. The stored code is ret in both cases.
        this((!TextUtils.isEmpty(exception.getMsg()) && exception.getRet() != 1) ? exception.getMsg() : getApiExceptionMessage(exception.getRet()));
        setErrorCode(exception.getRet());
    }

    public ForestException(ResultArray exception) {
        this((!TextUtils.isEmpty(exception.getMsg()) && exception.getRet() != 1) ? exception.getMsg() : getApiExceptionMessage(exception.getRet()));
        setErrorCode(exception.getRet());
    }


    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
