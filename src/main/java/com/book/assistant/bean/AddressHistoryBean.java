package com.book.assistant.bean;

/**
 * Plain holder for a city-level and a detailed address. Both are null until set.
 */
public class AddressHistoryBean {

    private String detailAddress;
    private String cityAddress;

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
}
