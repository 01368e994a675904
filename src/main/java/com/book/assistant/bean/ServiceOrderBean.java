package com.book.assistant.bean;

import n7.c;

public class ServiceOrderBean {
    private String tradeNo;

    public static class PayStrBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * package is a reserved Java word, so the field cannot use that name.
         */
        @c("package")
        private String packageValue;
        private String sign;
    }

    private PayStrBean payStr;
}
