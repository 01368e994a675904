package com.book.assistant.bean.eventbus;

/**
 * Asks the customer's order screen to show one of its pages.
 */
public class CustomerOrderTabEvent {
    private final int tabIndex;

    public CustomerOrderTabEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
