/*
 * Glide bitmap transformation that first circle-crops the image to the target size, then draws an
 * anti-aliased white ring onto that cropped bitmap. The disk cache key is only the class name, so
 * every instance shares the same cached results.
 */
package com.ixrato.pai.utils.img;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops the image to a circle and draws a white ring along its edge (圆形带描边).
 */
public class GlideCircleStrokeTransform extends BitmapTransformation {
    private static final byte[] ID = GlideCircleStrokeTransform.class.getName().getBytes(CHARSET);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        float size = Math.min(circle.getWidth(), circle.getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The ring is a twentieth of the shorter side, so a 200 px crop gets a 10 px ring.
        paint.setStrokeWidth(size / 20);
        // The stroke width is taken off before halving, so the ring's outer edge meets the bitmap
        // edge: 200 px gives radius 95, and the stroke spans 90 to 100.
        new Canvas(circle).drawCircle(size / 2, size / 2, (size - paint.getStrokeWidth()) / 2, paint);
        return circle;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
