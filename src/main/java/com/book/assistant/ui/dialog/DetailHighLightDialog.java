/*
 * An abstract dialog type whose only constructor hands a null activity to BaseActivityDialog.
 */
package com.book.assistant.ui.dialog;

import app.dialog.BaseActivityDialog;

public abstract class DetailHighLightDialog extends BaseActivityDialog {

    protected DetailHighLightDialog() {
        super(null);
    }
}
