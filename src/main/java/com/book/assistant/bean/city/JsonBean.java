/*
 * Province entry for a picker: getPickerViewText gives the picker the province name, and
 * getCityList gives the nested CityBean list, each city with its list of area names.
 */
package com.book.assistant.bean.city;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A province of assets/province.json: its name and its cities, each with its areas.
 */
public class JsonBean implements IPickerViewData {
    private String name;
    /**
     * No setters exist, so these fields stay null unless they are assigned directly.
     */
    private List<CityBean> city;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
