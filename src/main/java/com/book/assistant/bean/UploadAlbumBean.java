package com.book.assistant.bean;

/**
 * One album item sent as JSON in photo_list (fastjson writes it through the getters).
 */
public class UploadAlbumBean {
    private String cover;
    private String img_url;

    public UploadAlbumBean() {
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
