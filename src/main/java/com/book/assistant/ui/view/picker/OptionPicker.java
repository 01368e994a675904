package com.book.assistant.ui.view.picker;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.ui.dialog.PickerDialog;

/**
 * Bottom picker of one option out of a list. The rows show each option with the label after it;
 * the selected row sits in the middle with columnCount rows above and below it. Tapping a row
 * selects it, and the confirm button hands the selection to the listener.
 */
public class OptionPicker<T> extends PickerDialog<ListView> {
    public List<T> items;
    public int selectedIndex = 0;
    public int columnCount = 2;
    public String label = "";
    public OnOptionSelectedListener<T> listener;
    public ListView listView;

    public OptionPicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    /** Rows shown above and below the selected one. */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /** Text shown after each option, e.g. a unit. */
    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener<T> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ListView createBodyView() {
        final int rowHeight = (int) (48 * getContext().getResources().getDisplayMetrics().density);
        listView = new ListView(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * (2 * columnCount + 1), MeasureSpec.EXACTLY));
            }
        };
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(item + label);
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, texts));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            listView.setItemChecked(selectedIndex, true);
            listView.setSelectionFromTop(selectedIndex, rowHeight * columnCount);
        }
        return listView;
    }

    @Override
    public void onRightClick() {
        int position = listView.getCheckedItemPosition();
        if (position != ListView.INVALID_POSITION) {
            selectedIndex = position;
            if (listener != null) {
                listener.onOptionSelected(position, items.get(position));
            }
        }
    }

    public interface OnOptionSelectedListener<T> {
        void onOptionSelected(int index, T item);
    }
}
