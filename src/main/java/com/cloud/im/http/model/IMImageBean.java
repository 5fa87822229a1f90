/*
 * Has the same single-path shape as IMFileBean but a separate type, used for picture uploads
 * through uploadImage2.
 */
package com.cloud.im.http.model;

/**
 * Result of a file transfer: the uploaded file id or the downloaded local path.
 */
public class IMImageBean {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
