package app.dialog;

import android.view.View;

/**
 * Click handling of the app.dialog dialogs, which pass themselves to ViewFinder.setClickListener.
 */
public interface DialogCallback extends View.OnClickListener {
}
