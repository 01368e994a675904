/*
 * Gson model holding an order's trade number and its nested payment parameters.
 */
package com.book.assistant.bean;

import com.google.gson.annotations.SerializedName;

public class ServiceOrderBean {
    private String tradeNo;

    public static class PayStrBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * The JSON key "package" is a Java keyword, so Gson maps it onto packageValue.
         */
        @SerializedName("package")
        private String packageValue;
        private String sign;
    }

    private PayStrBean payStr;
}
