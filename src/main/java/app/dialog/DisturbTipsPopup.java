/*
 * Popup that shows a fixed tips layout, using BasePopupWindow's full-width sizing and transparent
 * background. dismiss is skipped when the activity is null, finishing or destroyed, or when the
 * popup is not showing.
 */
package app.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.book.assistant.R;

public class DisturbTipsPopup extends BasePopupWindow {
    public final Activity activity;

    public DisturbTipsPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        View root = LayoutInflater.from(activity).inflate(R.layout.popup_disturb_tips, null);
        // Binding is done against root, so it does not depend on setContentView having run.
        ButterKnife.bind(this, root);
        setContentView(root);
        initView();
    }

    public final void initView() {

    }

    @Override
    public void dismiss() {
        // Closes only while showing and only while the owning activity is alive.
        if (!(activity == null || activity.isFinishing() || activity.isDestroyed() || !(isShowing()))) {
            super.dismiss();
        }
    }

}
