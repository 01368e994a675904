/*
 * One choice row with a label, a check image and a tip line; SingleSelectView creates these rows
 * and toggles them. Selection is kept in the public field selected, and setSelected updates the
 * check image. For one fixed label, setSelected also fills the tip from the user record in the
 * database.
 */
package com.book.assistant.ui.view;

import app.database.AppDatabaseManager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.assistant.R;
import com.book.assistant.bean.base.UserInfo;

import app.support.KvStore;

public class SingleSelectItem extends FrameLayout {
    public TextView labelView;

    public boolean selected;

    public boolean hasLabelColor = false;

    public ImageView selectIcon;

    public TextView hideTipsView;

    public SingleSelectItem(Context context) {
        super(context);
        // Passes null attributes, so initView skips the styled-attribute block and the row starts
        // with the layout's defaults.
        initView(context, null);
    }

    public final void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_single_select, this);
        labelView = view.findViewById(R.id.tv_label);
        hideTipsView = view.findViewById(R.id.tv_hide_tips);
        selectIcon = view.findViewById(R.id.iv_select);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SingleSelectItem);
            if (array.hasValue(0)) {
                String label = array.getString(0);
                labelView.setText(label);
            }
            if (array.hasValue(1)) {
                selected = array.getBoolean(1, false);
                // This runs after the views are found, because setSelected writes to selectIcon
                // and hideTipsView.
                setSelected(selected);
            }
            array.recycle();
        }
    }

    public void setLabelColor(int color) {
        hasLabelColor = true;
        labelView.setTextColor(color);
    }

    /**
     * super.setSelected is never called, so the View's own selected state stays unchanged;
     * isSelected is overridden to read the field instead.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        selectIcon.setImageResource(selected ? R.mipmap.btn_gou
                : R.mipmap.btn_xuankuang);

        // Only the row with this fixed label can show the tip. It loads the user stored under the
        // "uid" key (0 if missing) and shows the tip only when the invisible flag is nonzero and
        // the day count is positive. For example, flag 1 with 3 days shows a tip that starts with
        // 3.
        if ("隐身".equals(getLabel())) {
            UserInfo userInfo = AppDatabaseManager.getInstance()
                    .getUserInfo(KvStore.getLong("uid", 0L));
            if (userInfo.getIs_set_invisible() == 0 ||
                    userInfo.getInvisible_expired_day() <= 0) {
                hideTipsView.setVisibility(GONE);
            } else {
                hideTipsView.setText(userInfo.getInvisible_expired_day() + "天后转为公开模式");
                hideTipsView.setVisibility(VISIBLE);
            }
        } else {
            hideTipsView.setVisibility(GONE);
        }
    }

    public String getLabel() {
        return labelView.getText().toString();
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }
}
