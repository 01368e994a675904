package com.book.assistant.bean.tools;

/**
 * Holds the City the home screen searches around.
 */
public class Province {

    /**
     * A picked city or place: its name, address and coordinates (as text).
     */
    public static class City {
        private String name;
        private String address;
        private String latitude;
        private String longitude;

        public City() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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
}
