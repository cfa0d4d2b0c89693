// Stand-in for PictureSelector's PictureConfig: selection-mode constants.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** Selection mode that lets the user pick several items at once. */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
