/*
 * Wraps the single PhotoInfo that describes the stored photo; photo stays null until set.
 */
package com.book.assistant.bean;

import com.book.assistant.bean.tools.PhotoInfo;

/**
 * Result of /api/photo/upload: the stored photo.
 */
public class UploadPhotoBean {
    private PhotoInfo photo;

    public PhotoInfo getPhoto() {
        return photo;
    }

    public void setPhoto(PhotoInfo photo) {
        this.photo = photo;
    }
}
