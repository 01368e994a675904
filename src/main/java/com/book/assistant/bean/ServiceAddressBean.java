/*
 * Wraps one nested ServiceAddressInfoBean describing a service address: contact name, account and
 * gender, city, address and detail text, latitude and longitude, ids, and create and update times.
 * Both classes only store and return fields as given, so no geocoding, validation or formatting
 * happens here.
 */
package com.book.assistant.bean;

public class ServiceAddressBean {
    /**
     * Null until setService_address_info is called, so callers must check it before reading any
     * address field.
     */
    private ServiceAddressInfoBean service_address_info;

    public static class ServiceAddressInfoBean {
        private String contacts_account;
        /**
         * contacts_gender is a bare int; no values are defined here, and an unset field reads 0.
         */
        private int contacts_gender;
        private String contacts_name;
        private String create_time;
        private String detail_address;
        /**
         * id and uid are separate ints stored side by side; this class neither links nor checks
         * them.
         */
        private int id;
        /**
         * Latitude and longitude are Strings, not numbers, so any distance or map code must parse
         * them first and handle empty or malformed text itself.
         */
        private String latitude;
        private String longitude;
        private String service_address;
        private String service_city;
        private int uid;
        /**
         * create_time and update_time are Strings, so nothing here parses them or keeps
         * update_time at or after create_time.
         */
        private String update_time;

        public String getContacts_account() {
            return this.contacts_account;
        }

        public int getContacts_gender() {
            return this.contacts_gender;
        }

        public String getContacts_name() {
            return this.contacts_name;
        }

        public String getCreate_time() {
            return this.create_time;
        }

        public String getDetail_address() {
            return this.detail_address;
        }

        public int getId() {
            return this.id;
        }

        public String getLatitude() {
            return this.latitude;
        }

        public String getLongitude() {
            return this.longitude;
        }

        public String getService_address() {
            return this.service_address;
        }

        public String getService_city() {
            return this.service_city;
        }

        public int getUid() {
            return this.uid;
        }

        public String getUpdate_time() {
            return this.update_time;
        }

        public void setContacts_account(String contacts_account) {
            this.contacts_account = contacts_account;
        }

        public void setContacts_gender(int contacts_gender) {
            this.contacts_gender = contacts_gender;
        }

        public void setContacts_name(String contacts_name) {
            this.contacts_name = contacts_name;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDetail_address(String detail_address) {
            this.detail_address = detail_address;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setService_address(String service_address) {
            this.service_address = service_address;
        }

        public void setService_city(String service_city) {
            this.service_city = service_city;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }

    public ServiceAddressInfoBean getService_address_info() {
        return this.service_address_info;
    }

    public void setService_address_info(ServiceAddressInfoBean service_address_info) {
        this.service_address_info = service_address_info;
    }
}
