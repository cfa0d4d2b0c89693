/*
 * Binds rows that each have a mark image, a title and an optional tip line, all taken from
 * ImgTextArrow. The rows register no click targets of their own.
 */
package com.ixrato.pai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrato.pai.R;
import com.ixrato.pai.entity.ImgTextArrow;
import com.ixrato.pai.utils.img.ImgHelper;

import java.util.List;

public class ImgTextArrowAdapter extends BaseQuickAdapter<ImgTextArrow, BaseViewHolder> {
    private Context mContext;

    public ImgTextArrowAdapter(@LayoutRes int layoutResId, @Nullable List<ImgTextArrow> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgTextArrow item) {
        // An empty tip hides the tip view, but its text is still set, so a visible tip always
        // matches the current item.
        helper.getView(R.id.item_img_text_arrow_tv_content).setVisibility(item.tip.length() > 0 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.item_img_text_arrow_tv_title, item.text);
        helper.setText(R.id.item_img_text_arrow_tv_content, item.tip);
        ImageView imgMark = helper.getView(R.id.item_img_text_arrow_iv_mark);
        // The mark is loaded through ImgHelper using the adapter's own context.
        ImgHelper.loadImg(mContext, item.img, imgMark);

    }
}
