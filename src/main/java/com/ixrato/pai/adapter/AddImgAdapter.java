/*
 * Binds a grid of images for one image bar and keeps, beside the rows it shows, a second list of
 * every image chosen for that bar. That list is the one the caller passes in, so adds and removals
 * here change the caller's own list. ImgBarAdapter passes in each bar's imgs list and reads it
 * back through getAllImgList for the photo browser.
 */
package com.ixrato.pai.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrato.pai.R;
import com.ixrato.pai.entity.ImgModule;
import com.ixrato.pai.utils.img.ImgHelper;

import java.util.ArrayList;
import java.util.List;

public class AddImgAdapter extends BaseQuickAdapter<ImgModule.ImgBar.Img, BaseViewHolder> {

    Context mContext;
    boolean mIsShow;

    /**
     * 所有的选中的图片集合
     */
    List<ImgModule.ImgBar.Img> allImgList = new ArrayList<>();

    /**
     * allImgList is stored as given and not copied, so it stays shared with the caller and the
     * empty list from the field initializer is dropped.
     */
    public AddImgAdapter(int layoutResId, @Nullable List<ImgModule.ImgBar.Img> data, List<ImgModule.ImgBar.Img> allImgList, Context mContext, boolean mIsShow) {
        super(layoutResId, data);
        this.allImgList = allImgList;
        this.mContext = mContext;
        this.mIsShow = mIsShow;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgModule.ImgBar.Img item) {
        // A local file takes priority over the server thumbnail. When the file is null and
        // thumbFileName is empty, no image is loaded.
        if (item.file != null) {
            ImgHelper.loadImg(mContext, item.file, helper.getView(R.id.item_iv_add_img));
        } else if (item.thumbFileName.length() > 0) {
            ImgHelper.loadImg(mContext, item.pathThumbFileName, helper.getView(R.id.item_iv_add_img));
        }
        helper.addOnClickListener(R.id.item_iv_add_img);
    }

    /**
     * 在所有图片集合中添加图片
     */
    public void addImgToAll(ImgModule.ImgBar.Img img) {
        addData(img);
        allImgList.add(img);
    }

    public void addImgsToAll(List<ImgModule.ImgBar.Img> img) {
        allImgList.addAll(img);
    }

    /**
     * 在所有图片集合中移除图片
     */
    public void removeImgToAll(ImgModule.ImgBar.Img img) {
        allImgList.remove(img);

    }


    /**
     * @return 当前所有的集合
     */
    public List<ImgModule.ImgBar.Img> getAllImgList() {
        return allImgList;
    }
}
