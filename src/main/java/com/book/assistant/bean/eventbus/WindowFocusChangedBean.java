package com.book.assistant.bean.eventbus;

/**
 * Sticky event: the main window got focus; isCheckPermission is true when it came back from a
 * permission request, so the location state is checked again.
 */
public class WindowFocusChangedBean {
    public boolean isCheckPermission;

    public WindowFocusChangedBean(boolean isCheckPermission) {
        this.isCheckPermission = isCheckPermission;
    }
}
