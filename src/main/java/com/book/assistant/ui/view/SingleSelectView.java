/*
 * A vertical list of SingleSelectItem rows in which one row is selected at a time. setData, or the
 * label array in the constructor, adds one row per label, tagged with its position. Clicks reach
 * onItemClick through itemClickListener, and setSelect selects a row by position from code. Both
 * paths move the old selectIndex into lastSelectIndex and store the chosen row's label for
 * getSelectText.
 */
package com.book.assistant.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.book.assistant.R;

import java.util.ArrayList;
import java.util.List;

import app.support.ScreenUtils;

public class SingleSelectView extends LinearLayout {
    public Context context;
    public int itemHeight;
    public int itemWidth;
    public int selectIndex;
    public int lastSelectIndex;
    public int labelColor;
    public String selectedLabel;

    public OnChooseListener chooseListener;

    public SingleSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Stored before the label array is read, because setData builds the rows with this
        // context.
        this.context = context;
        itemWidth = ScreenUtils.getScreenWidth();
        itemHeight = ScreenUtils.dp2px(50.0F);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SingleSelectView);
        if (array.hasValue(0)) {
            // setData treats 0 as "no color set", so a fully transparent color value of 0 is never
            // applied to the rows.
            labelColor = array.getColor(0, 0);
        }

        if (array.hasValue(1)) {
            CharSequence[] labels = array.getTextArray(1);
            List<String> labelList = new ArrayList<>(labels.length);
            for (CharSequence label : labels) {
                labelList.add(label.toString());
            }
            setData(labelList);
        }

        array.recycle();
    }

    public void setData(List<String> labels) {
        // Null or empty input adds nothing. Existing rows are not removed, so a second call
        // appends more rows whose tags start again at 0.
        if (labels == null || labels.isEmpty()) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            SingleSelectItem selectItem = new SingleSelectItem(context);
            String label = labels.get(i);
            selectItem.setTag(i);
            selectItem.setLabel(label);
            if (labelColor != 0) {
                selectItem.setLabelColor(labelColor);
            }
            // itemClickListener is set by a field initializer, which runs before the constructor
            // body, so it is already non-null when the constructor calls setData.
            selectItem.setOnClickListener(itemClickListener);
            addView(selectItem);
        }
        requestLayout();
    }

    private void onItemClick(View v) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (!(childView instanceof SingleSelectItem)) {
                continue;
            }
            /* 不是同一个view, 取消选中 */
            if (childView != v) {
                childView.setSelected(false);
                continue;
            }
            selectedLabel = ((SingleSelectItem) childView).getLabel();
            // This works the same as copying unconditionally: the old index becomes the previous
            // one before the clicked row's tag replaces it. For example, selectIndex 2 and a click
            // on row 4 leave lastSelectIndex 2 and selectIndex 4.
            if (lastSelectIndex != selectIndex) {
                lastSelectIndex = selectIndex;
            }
            selectIndex = (int) childView.getTag();
            childView.setSelected(true);
            if (chooseListener != null) {
                chooseListener.onItemSelected(selectIndex);
            }
        }
    }

    public void setSelect(int index) {
        if (lastSelectIndex != selectIndex) {
            lastSelectIndex = selectIndex;
        }

        selectIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);

            if (!(childView instanceof SingleSelectItem)) {
                continue;
            }

            // Tags are the Integer positions set in setData. An index with no matching row
            // deselects every row and leaves selectedLabel as it was.
            boolean isSame = index == (int) childView.getTag();
            if (isSame) {
                selectedLabel = ((SingleSelectItem) childView).getLabel();
            }
            childView.setSelected(isSame);
        }
    }

    public void refreshSelection() {
        // Returns to the previous index and makes the current one the previous, so two calls in a
        // row end where they began. Before any selection both indexes are 0, so row 0 becomes
        // selected.
        setSelect(lastSelectIndex);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public String getSelectText() {
        return selectedLabel;
    }

    public void setChooseListener(OnChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public View.OnClickListener itemClickListener = (v) -> onItemClick(v);

    public interface OnChooseListener {
        void onItemSelected(int index);
    }
}
