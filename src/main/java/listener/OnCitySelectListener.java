package listener;

import com.book.assistant.bean.base.CityBean;

/**
 * CityLabelView reports a tapped city and whether it is now selected.
 */
public interface OnCitySelectListener {

    void onSelect(boolean selected, CityBean city);
}
