// Stand-in for Android-PickerView's OptionsPickerView (not served): a dialog with up to three linked wheels
// (the pickerview_options layout); the second and third levels follow the first; OK hands the positions on.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final String title;
    private final int bgColor;
    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, String title, int bgColor, OnOptionsSelectListener listener) {
        this.context = context;
        this.title = title;
        this.bgColor = bgColor;
        this.listener = listener;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        View root = LayoutInflater.from(context).inflate(id("pickerview_options", "layout"), null);
        root.setBackgroundColor(bgColor);
        WheelView w1 = root.findViewById(id("options1", "id")), w2 = root.findViewById(id("options2", "id")), w3 = root.findViewById(id("options3", "id"));
        fill(w1, options1);
        NumberPicker.OnValueChangeListener areas = (p, o, n) -> fill(w3, at(at(options3, w1.getValue()), w2.getValue()));
        NumberPicker.OnValueChangeListener cities = (p, o, n) -> {
            fill(w2, at(options2, w1.getValue()));
            areas.onValueChange(w2, 0, 0);
        };
        w1.setOnValueChangedListener(cities);
        w2.setOnValueChangedListener(areas);
        cities.onValueChange(w1, 0, 0);
        // Unlike Android-PickerView, which draws its own picker view, this stub shows a platform
        // AlertDialog built from NumberPicker-based wheels. Moving one wheel resets every wheel
        // after it to position 0.
        new AlertDialog.Builder(context).setTitle(title).setView(root)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onOptionsSelect(w1.getValue(), w2.getValue(), w3.getValue(), root))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private static <E> List<E> at(List<List<E>> lists, int i) {
        return lists != null && i < lists.size() ? lists.get(i) : Collections.emptyList();
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        int n = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(n, 1)];
        texts[0] = "";
        for (int i = 0; i < n; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
    }

    // This module is built before the app, whose aapt makes R: resources are found by name.
    private int id(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
