/*
 * Builds a bottom picker dialog as a vertical stack of a header, an optional divider, the subclass
 * body and an optional footer, placed inside the BaseDialog holder. The default header is inflated
 * from a layout with left and right buttons and a title view. Both buttons share one listener that
 * first requests dismissal and then calls onLeftClick or onRightClick according to the view id.
 * Title text set before the header exists is stored in title and applied once setTitleContainer
 * receives a TextView. Style fields must be set before the first show(), because the content is
 * built only once.
 */
package app.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.book.assistant.App;
import com.book.assistant.R;

import listener.ViewClickListener;

/**
 * Generic V is the body type returned by createBodyView; the base dialog's content type is plain
 * View.
 */
public abstract class PickerDialog <V extends View> extends BaseDialog<View> {

    public TextView leftButton;
    public TextView rightButton;
    public TextView titleView;
    public View titleContainer;
    public View customHeadView;
    public View customFooterView;

    public boolean showDivider = true;
    public int dividerColor = 0xff29282e;
    public int dividerHeight = 1;
    public int backgroundColor = Color.TRANSPARENT;
    public int textColor = 0xff3d3a43;
    public int buttonHeight = 40;
    public int textSize = 15;

    public boolean showButtons = true;

    public CharSequence title = "";

    public int leftTextColor = 0xffffffff;
    public int rightTextColor = 0xffe4ccaa;
    public int titleTextColor = 0xff000000;
    public int pressedTextColor = 0xffffffff;

    public int topMargin;
    public int leftTextSize;
    public int rightTextSize;

    /**
     * Dismissal is requested before the click handlers run, so the handlers execute after dismiss
     * has been triggered.
     */
    public ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            onDismissRequested();
            final int id = v.getId();
            if (id == R.id.btn_left) {
                onLeftClick();
            } else if (id == R.id.btn_right) {
                onRightClick();
            }
        }
    };

    /**
     * Field initializers run after the BaseDialog constructor, so the dialog already exists when
     * getContext is called here.
     */
    public CharSequence cancelText = getContext().getApplicationContext().getString(android.R.string.cancel);
    public CharSequence okText = getContext().getApplicationContext().getString(android.R.string.ok);

    public PickerDialog(Activity activity) {
        super(activity);
    }

    /**
     * The body gets height 0 with weight 1, so it fills the space left by the header, divider and
     * footer in the vertical layout.
     */
    @Override
    public final View createContentView() {
        //outter Layout
        LinearLayout view = new LinearLayout(activityRef.get());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(backgroundColor);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 0, 0, 0);
        view.setClipToPadding(false);
        // add header view
        View header = createHeadView();
        if (header != null) {
            view.addView(header);
        }
        //add divider
        if (showDivider) {
            View div = new View(activityRef.get());
            div.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
            div.setBackgroundColor(dividerColor);
            view.addView(div);
        }
        // add body view
        view.addView(createBodyView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        // add footer view
        View footer = createFooterView();
        if (footer != null) {
            view.addView(footer);
        }
        return view;
    }

    /**
     * create picker's header view
     */
    @Nullable
    public View createHeadView() {
        // A custom header replaces the default one entirely, so the button fields and title
        // container stay unset and clickListener is not attached.
        if (customHeadView != null) {
            return customHeadView;
        } else {

            View header = LayoutInflater.from(getContext()).inflate(R.layout.view_wheelview_head, null);
            leftButton = header.findViewById(R.id.btn_left);
            rightButton = header.findViewById(R.id.btn_right);
            titleView = header.findViewById(R.id.tv_tip);
            // Both buttons use clickListener. The right button's text is painted with a vertical
            // gradient from start_color to end_color that spans one text size in height and is
            // clamped beyond it.
            leftButton.setOnClickListener(clickListener);
            // 设置渐变
            rightButton.getPaint().setShader(new LinearGradient
                    (
                            0,
                            0,
                            0,
                            rightButton.getTextSize(),
                            ContextCompat.getColor(App.getInstance(), R.color.start_color),
                            ContextCompat.getColor(App.getInstance(), R.color.end_color),
                            Shader.TileMode.CLAMP
                    ));
            rightButton.setOnClickListener(clickListener);
            // Passing the title view applies any title that was stored before inflation.
            setTitleContainer(titleView);
            return header;
        }
    }

    /**
     * Only a TextView container receives the text; otherwise the value is kept in title for
     * setTitleContainer to apply later.
     */
    public void setTitle(CharSequence title) {
        if (titleContainer instanceof TextView) {
            ((TextView) titleContainer).setText(title);
        } else {
            this.title = title;
        }
    }

    public void setTitleContainer(View titleContainer) {
        this.titleContainer = titleContainer;
        // An empty title is not pushed, so the layout's own text remains.
        if (!TextUtils.isEmpty(this.title)) {
            setTitle(this.title);
        }
    }

    /**
     * create picker's body view
     */
    @NonNull
    public abstract V createBodyView();

    /**
     * create picker's footer view
     */
    @Nullable
    public View createFooterView() {
        // Returns null unless customFooterView is set; with null, no footer is added.
        if (customFooterView != null) {
            return customFooterView;
        } else
            return null;
    }

    /**
     * override by subClass to do something when left button been clicked
     */
    public void onLeftClick() {
    }

    /**
     * override by subClass to do something when right button been clicked
     */
    public abstract void onRightClick();

    /**
     * The color is only stored here; it takes effect when createContentView runs on the first
     * show().
     */
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

}
