/*
 * Holds three values, an int is_pass and two strings, filtered_content and pop_content, each with
 * a plain getter and setter; is_pass reads 0 and the strings read null until set.
 */
package com.book.assistant.bean;

public class CheckTxtBean {

    private int is_pass;
    private String filtered_content;
    private String pop_content;

    public String getFiltered_content() {
        return filtered_content;
    }

    public int getIs_pass() {
        return is_pass;
    }

    public String getPop_content() {
        return pop_content;
    }

    public void setFiltered_content(String filtered_content) {
        this.filtered_content = filtered_content;
    }

    public void setIs_pass(int is_pass) {
        this.is_pass = is_pass;
    }

    public void setPop_content(String pop_content) {
        this.pop_content = pop_content;
    }
}
