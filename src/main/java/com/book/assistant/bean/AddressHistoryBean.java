package com.book.assistant.bean;

/**
 * Plain holder for a city-level and a detailed address, with the city and coordinates they were
 * picked in. All are null until set.
 */
public class AddressHistoryBean {

    private String detailAddress;
    private String cityAddress;
    private String serviceCity;
    private String latitude;
    private String longitude;

    public String getCityAddress() {
        return cityAddress;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setCityAddress(String cityAddress) {
        this.cityAddress = cityAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getServiceCity() {
        return serviceCity;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setServiceCity(String serviceCity) {
        this.serviceCity = serviceCity;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
