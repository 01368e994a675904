/*
 * Pairs a function name string with an int value; the only constructor requires both, so there is
 * no no-argument constructor, though the setters can replace either value later.
 */
package com.book.assistant.bean;

public class MineFuncBean {
    private String funcName;
    private int funcRes;

    public MineFuncBean(String funcName, int funcRes) {
        this.funcName = funcName;
        this.funcRes = funcRes;
    }

    public String getFuncName() {
        return this.funcName;
    }

    public int getFuncRes() {
        return this.funcRes;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public void setFuncRes(int funcRes) {
        this.funcRes = funcRes;
    }
}
