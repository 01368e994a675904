/*
 * Holds one wallet record as plain values: an int and six strings that callers read and write
 * through paired getters and setters, with no checks, conversion or shared state between them.
 */
package com.book.assistant.bean;

public class WalletBean {

    /**
     * Plain int, so it reads 0 until set; nothing here tells a deliberately set 0 apart from a
     * value that was never supplied.
     */
    private int auth_pop;
    /**
     * The currency values are kept as text, so a caller doing arithmetic must parse them and
     * handle null, which is what every String field here holds before its setter runs.
     */
    private String available_currency;
    private String history_currency;
    private String history_currency_direct;
    private String history_currency_partner;
    private String history_currency_service;
    private String tips;

    public int getAuth_pop() {
        return auth_pop;
    }

    public String getAvailable_currency() {
        return available_currency;
    }

    public String getHistory_currency() {
        return history_currency;
    }

    public String getHistory_currency_direct() {
        return history_currency_direct;
    }

    public String getHistory_currency_partner() {
        return history_currency_partner;
    }

    public String getHistory_currency_service() {
        return history_currency_service;
    }

    public String getTips() {
        return tips;
    }

    public void setAuth_pop(int auth_pop) {
        this.auth_pop = auth_pop;
    }

    public void setAvailable_currency(String available_currency) {
        this.available_currency = available_currency;
    }

    public void setHistory_currency(String history_currency) {
        this.history_currency = history_currency;
    }

    public void setHistory_currency_direct(String history_currency_direct) {
        this.history_currency_direct = history_currency_direct;
    }

    public void setHistory_currency_partner(String history_currency_partner) {
        this.history_currency_partner = history_currency_partner;
    }

    public void setHistory_currency_service(String history_currency_service) {
        this.history_currency_service = history_currency_service;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
