/*
 * Groups sharing data: invitation strings, counters, a withdraw flag kept as text and a nested
 * ShareConfigBean with the title, description and URLs for one share. Each accessor only reads or
 * assigns its field, so the outer bean and its nested config change independently of each other.
 */
package com.book.assistant.bean;

public class WebShareBean {

    private String bindInvitation;
    /**
     * An int here, while ServiceItemDescBean in GlobalBean keeps commission_rate as a double;
     * moving a value from there to here through a cast drops the fraction, e.g. 0.15 becomes 0.
     */
    private int commission_rate;
    /**
     * Kept as a String rather than a boolean, so callers decide how to read it; it is null until
     * set.
     */
    private String enableWithdraw;
    private String historyCurrencyShare;
    private String selfInvitation;
    /**
     * Null until setShare_config is called, so reading getShare_config().getTitle() on a fresh
     * bean throws NullPointerException.
     */
    private ShareConfigBean share_config;
    private int shareCount;

    public String getBindInvitation() {
        return bindInvitation;
    }

    public int getCommission_rate() {
        return commission_rate;
    }

    public String getEnableWithdraw() {
        return enableWithdraw;
    }

    public String getHistoryCurrencyShare() {
        return historyCurrencyShare;
    }

    public String getSelfInvitation() {
        return selfInvitation;
    }

    public int getShareCount() {
        return shareCount;
    }

    public ShareConfigBean getShare_config() {
        return share_config;
    }

    public void setBindInvitation(String bindInvitation) {
        this.bindInvitation = bindInvitation;
    }

    public void setCommission_rate(int commission_rate) {
        this.commission_rate = commission_rate;
    }

    public void setEnableWithdraw(String enableWithdraw) {
        this.enableWithdraw = enableWithdraw;
    }

    public void setHistoryCurrencyShare(String historyCurrencyShare) {
        this.historyCurrencyShare = historyCurrencyShare;
    }

    public void setSelfInvitation(String selfInvitation) {
        this.selfInvitation = selfInvitation;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    /**
     * Stores the reference passed in, so later changes to that ShareConfigBean show through
     * getShare_config.
     */
    public void setShare_config(ShareConfigBean share_config) {
        this.share_config = share_config;
    }

    public static class ShareConfigBean {

        private String desc;
        private String logo_url;
        private String share_url;
        private String title;

        public String getDesc() {
            return desc;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
