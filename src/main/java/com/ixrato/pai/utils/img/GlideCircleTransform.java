package com.ixrato.pai.utils.img;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops the image to a circle (圆形头像).
 */
public class GlideCircleTransform extends CircleCrop {
}
