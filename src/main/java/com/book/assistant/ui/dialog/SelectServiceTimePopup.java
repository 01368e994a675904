/*
 * Popup window type whose only constructor is protected and passes null to the base class.
 */
package com.book.assistant.ui.dialog;

import app.dialog.BasePopupWindow;

public class SelectServiceTimePopup extends BasePopupWindow {
    protected SelectServiceTimePopup() {
        super(null);
    }
}
