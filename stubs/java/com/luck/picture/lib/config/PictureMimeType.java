// Stand-in for PictureSelector's PictureMimeType: the media kind asked of the gallery.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
