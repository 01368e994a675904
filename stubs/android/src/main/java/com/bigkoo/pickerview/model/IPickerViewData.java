// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind:Android-PickerView, not served): an option
// item that gives the text the picker shows for it.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
