/*
 * Plain holder of a city's name and its coordinates, with a getter and setter for each field.
 */
package com.book.assistant.bean.base;

/**
 * A hot or open city of the global config.
 */
public class CityBean {
    private String name;
    /**
     * Latitude and longitude stay as text, so any numeric use must parse them and deal with null
     * or malformed values.
     */
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
