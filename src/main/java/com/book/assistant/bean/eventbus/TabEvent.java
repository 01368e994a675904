package com.book.assistant.bean.eventbus;

/**
 * Asks the main screen to switch to a tab (0 home, 1 order, 2 mine).
 */
public class TabEvent {
    private final int tabIndex;

    public TabEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
