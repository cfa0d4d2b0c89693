// Stand-in for PictureSelector's PhotoView: an image view for the full-size viewer (no zooming).
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }
}
