/*
 * Shows AddImg entries as square grid cells. Each cell is sized from the grid's width when it is
 * bound, and its image is then loaded from whichever source the entry has.
 */
package com.ixrato.pai.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrato.pai.R;
import com.ixrato.pai.entity.AddImg;
import com.ixrato.pai.utils.img.ImgHelper;

import java.util.List;

public class ImgAdapter extends BaseQuickAdapter<AddImg, BaseViewHolder> {

    GridLayoutManager manager;
    Context mContext;

    public ImgAdapter(int layoutResId, @Nullable List<AddImg> data, Context mContext, GridLayoutManager manager) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.manager = manager;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddImg item) {
        //重新设置图片框大小
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.item_iv_add_img).getLayoutParams();
        // The side is the grid width divided by the span count, minus 8dp. For example, a 1080px
        // width with 3 spans and 8dp = 24px gives 360 − 24 = 336px. The width copies the height to
        // keep the cell square.
        layoutParams.height = manager.getWidth() / manager.getSpanCount() - ConvertUtils.dp2px(8);
        layoutParams.width = layoutParams.height;

        // A value of -1 marks an entry with no resource id. Sources are tried in order: resource,
        // then file, then URL.
        if (item.intImgPath != -1) { //有图片的资源id
            ImgHelper.loadImg(mContext, item.intImgPath, helper.getView(R.id.item_iv_add_img));
        } else if (item.file != null) { //有图片的文件
            ImgHelper.loadImg(mContext, item.file, helper.getView(R.id.item_iv_add_img));
        } else if (item.strImgPath.length() > 0) { //有图片的url（远程图片）
            ImgHelper.loadImg(mContext, item.strImgPath, helper.getView(R.id.item_iv_add_img));
        }
    }
}
