// Stand-in for PictureSelector's LocalMedia: one picked or listed media file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    /**
     * Unlike the library's LocalMedia, this stub offers no getter for path, duration, mimeType or
     * pictureType.
     */
    private final String path;
    private final long duration;
    private final int mimeType;
    private final String pictureType;
    private String compressPath;

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
