/*
 * Wraps a single AuthInfoBean under auth_info and exposes it through one getter and setter pair.
 * AuthInfoBean holds contact details, an image address, the real name, the ID card number and two
 * integer status codes as plain mutable fields. Field and accessor names keep the underscore
 * spelling of the reply keys, so renaming one can break name-based mapping.
 */
package com.book.assistant.bean;

/**
 * Real-name verification state of /api/user-auth/get-auth-info and /api/user-auth/upload.
 */
public class VerifyInfoBean {
    /**
     * Null until set, so callers must handle a reply without auth_info before reading the nested
     * fields.
     */
    private AuthInfoBean auth_info;

    public AuthInfoBean getAuth_info() {
        return auth_info;
    }

    public void setAuth_info(AuthInfoBean auth_info) {
        this.auth_info = auth_info;
    }

    public static class AuthInfoBean {
        private String contact_info;
        private String wx;
        private String img_url;
        private String real_name;
        private String id_card;
        /**
         * Both status codes are primitive ints, so a value never set reads as 0 and cannot be told
         * apart from an explicit 0.
         */
        private int is_verified;
        private int verify_status;

        public String getContact_info() {
            return contact_info;
        }

        public void setContact_info(String contact_info) {
            this.contact_info = contact_info;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public int getIs_verified() {
            return is_verified;
        }

        public void setIs_verified(int is_verified) {
            this.is_verified = is_verified;
        }

        public int getVerify_status() {
            return verify_status;
        }

        public void setVerify_status(int verify_status) {
            this.verify_status = verify_status;
        }
    }
}
