package com.book.assistant.bean.tools;

/**
 * One finished OSS upload: the object key (url), the local file it came from (path), and the
 * request ids of the original and the thumbnail.
 */
public class OSSImageBean {
    private String url;
    private String path;
    private String originId;
    private String thumbnailId;

    public OSSImageBean(String url, String path, String originId, String thumbnailId) {
        this.url = url;
        this.path = path;
        this.originId = originId;
        this.thumbnailId = thumbnailId;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getOriginId() {
        return originId;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }
}
