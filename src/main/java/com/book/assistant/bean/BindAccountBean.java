/*
 * Holds one nested AInfoBean, which carries three strings: id_card, a_name and a_account. Both
 * levels are plain fields with getters and setters, and a_info stays null until set, so callers
 * reading getA_info() should check it before reaching into it.
 */
package com.book.assistant.bean;

public class BindAccountBean {
    private AInfoBean a_info;

    public AInfoBean getA_info() {
        return a_info;
    }

    public void setA_info(AInfoBean a_info) {
        this.a_info = a_info;
    }

    public static class AInfoBean {
        private String id_card;
        private String a_name;
        private String a_account;

        public String getA_account() {
            return a_account;
        }

        public String getA_name() {
            return a_name;
        }

        public String getId_card() {
            return id_card;
        }

        public void setA_account(String a_account) {
            this.a_account = a_account;
        }

        public void setA_name(String a_name) {
            this.a_name = a_name;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }
    }
}
