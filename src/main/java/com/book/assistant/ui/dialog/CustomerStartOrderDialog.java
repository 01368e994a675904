/*
 * An abstract dialog type whose only constructor passes a null activity to BaseActivityDialog.
 */
package com.book.assistant.ui.dialog;

import app.dialog.BaseActivityDialog;

public abstract class CustomerStartOrderDialog extends BaseActivityDialog {

    protected CustomerStartOrderDialog() {
        super(null);
    }
}
