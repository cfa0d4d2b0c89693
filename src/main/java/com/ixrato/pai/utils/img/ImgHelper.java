/*
 * Static helpers for images: the load methods pass a source to Glide with fixed placeholder and
 * error drawables, and the round variants add a transform first. One method recolours a view's
 * shape background. Another saves a bitmap as a JPEG under external storage and asks the media
 * scanner to index it.
 */
package com.ixrato.pai.utils.img;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.ixrato.pai.R;
import com.ixrato.pai.app.GlideApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgHelper {


    /**
     * 普通图片
     */
    public static void loadImg(Context context,Object url, ImageView iv){
        // The placeholder shows while the request runs, and the error drawable replaces it if
        // loading fails; the request follows the lifecycle of the context given.
        GlideApp.with(context)
                .load(url)
                .placeholder(R.drawable.loading_picture)
                .error(R.drawable.loading_picture_error)
                .into(iv);
    }

    /**
     * 修改XML背景颜色
     */
    public static void changeXmlBgColor(View tv,int color){
        // The cast throws ClassCastException unless the background is a GradientDrawable, such as
        // an XML shape; a null background fails at setColor instead.
        GradientDrawable myGrad = (GradientDrawable) tv.getBackground();
        myGrad.setColor(color);
    }

    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "moneyerp";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is fixed, so every call overwrites the same file in this folder.
        String fileName = "apk_qrcode" + ".jpg";
        File file = new File(appDir, fileName);
        boolean isSuccess = false;
        try (FileOutputStream fos = new FileOutputStream(file)) {
            //通过io流的方式来压缩保存图片
            isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();

            // 保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            // The scan broadcast lets the gallery list the file; try-with-resources closes the
            // stream after this block.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return isSuccess;
    }



    /**
     * 圆形头像
     */
    public static void loadCircularImg(Context context, Object url, ImageView imageView ){
        GlideApp.with(context)
                .load(url)

                .placeholder(R.drawable.icon_grey)
                .error(R.drawable.icon_green)


                .transform(new GlideCircleTransform())//圆形
                .into(imageView);
    }


    /**
     * 圆形带描边图片
     */
    public static void loadCircularStrokeImg(Context context,Object url,ImageView imageView){
        GlideApp.with(context)
                .load(url)

                .placeholder(R.drawable.icon_grey)
                .error(R.drawable.icon_green)


                .transform(new GlideCircleStrokeTransform())
                .into(imageView);
    }



}
