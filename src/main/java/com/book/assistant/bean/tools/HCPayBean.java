/*
 * Holds one nested DataBean, which carries fourteen string fields describing a pay order, from the
 * merchant and order numbers through pay type and amount to signInfo, each with a getter and
 * setter. The outer getData returns null until data is set. A reply without a data object must
 * therefore be checked before its fields are read. Because every field is text, the values reach
 * the pay request exactly as they were received.
 */
package com.book.assistant.bean.tools;

/**
 * Result of the third-party (HC) pay order: the fields AppApi.launchAlipayPay copies into the
 * pay-gateway request.
 */
public class HCPayBean {
    /**
     * Stays null if the reply carried no data object, so dereferencing getData() directly can
     * fail.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, so values pass along as the exact text received, with no number
     * parsing or formatting in between.
     */
    public static class DataBean {
        private String merchantNo;
        private String merchantOrderNo;
        private String payType;
        /**
         * amount stays text. Converting it to a float or double and back could round it or change
         * how it is written, for example adding trailing digits.
         */
        private String amount;
        private String subject;
        private String desc;
        private String companyNo;
        private String randomStr;
        private String adviceUrl;
        private String subAppid;
        private String userId;
        private String subMerchantType;
        private String payWay;
        private String signInfo;

        public String getMerchantNo() {
            return merchantNo;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }

        public String getMerchantOrderNo() {
            return merchantOrderNo;
        }

        public void setMerchantOrderNo(String merchantOrderNo) {
            this.merchantOrderNo = merchantOrderNo;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getRandomStr() {
            return randomStr;
        }

        public void setRandomStr(String randomStr) {
            this.randomStr = randomStr;
        }

        public String getAdviceUrl() {
            return adviceUrl;
        }

        public void setAdviceUrl(String adviceUrl) {
            this.adviceUrl = adviceUrl;
        }

        public String getSubAppid() {
            return subAppid;
        }

        public void setSubAppid(String subAppid) {
            this.subAppid = subAppid;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSubMerchantType() {
            return subMerchantType;
        }

        public void setSubMerchantType(String subMerchantType) {
            this.subMerchantType = subMerchantType;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getSignInfo() {
            return signInfo;
        }

        public void setSignInfo(String signInfo) {
            this.signInfo = signInfo;
        }
    }
}
