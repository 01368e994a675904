/*
 * Carries the upgrade popup reply as one nested object whose fields hold the version, its notes,
 * the update type and the download address.
 */
package com.book.assistant.bean;

/**
 * Result of /api/config/pop: the upgrade popup.
 */
public class SystemWindowBean {
    /**
     * Null until set.
     */
    private VersionInfoBean version_info;

    public VersionInfoBean getVersion_info() {
        return version_info;
    }

    public void setVersion_info(VersionInfoBean version_info) {
        this.version_info = version_info;
    }

    /**
     * update_type 1 = forced update.
     */
    public static class VersionInfoBean {
        private String version;
        private String update_content;
        /**
         * An int, so it is 0 when never set; only the value 1 is named here, as forced.
         */
        private int update_type;
        /**
         * Held as the string received; nothing here checks or parses it.
         */
        private String download_url;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUpdate_content() {
            return update_content;
        }

        public void setUpdate_content(String update_content) {
            this.update_content = update_content;
        }

        public int getUpdate_type() {
            return update_type;
        }

        public void setUpdate_type(int update_type) {
            this.update_type = update_type;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }
    }
}
