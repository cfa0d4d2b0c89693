package com.ixrato.pai.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrato.pai.R;
import com.ixrato.pai.app.GlideApp;
import com.ixrato.pai.entity.VerticalImg;
import com.ixrato.pai.utils.img.ImgHelper;

import java.util.List;

public class VerticalImgAdapter extends BaseQuickAdapter<VerticalImg, BaseViewHolder> {
   Context mContext;

    public VerticalImgAdapter(int layoutResId, List<VerticalImg> data, Context context) {
        super(layoutResId, data);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder mHolder, VerticalImg item) {

        ImageView imageView=mHolder.getView(R.id.item_vertical_img_iv);
        // A reused row drops the image it showed. A null imgList then leaves the image unset; an
        // empty list shows the add placeholder; otherwise the first entry's non-null thumbnail path
        // is loaded when non-empty.
        GlideApp.with(mContext).clear(imageView);
        imageView.setImageDrawable(null);
        if (item.imgList != null) {
            if (item.imgList.size()>0){
                if (item.imgList.get(0).pathThumb2FileName.length()>0)
                    ImgHelper.loadImg(mContext,item.imgList.get(0).pathThumb2FileName,imageView);
            }
            else
                ImgHelper.loadImg(mContext,R.drawable.add_img,imageView);
        }
        // The caption is set whatever the image state.
        mHolder.setText(R.id.item_vertical_img_tv,item.text);//文字
    }
}
