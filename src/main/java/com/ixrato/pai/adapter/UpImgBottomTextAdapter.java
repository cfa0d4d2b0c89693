/*
 * Adapter over VerticalImg items whose convert binds nothing, so each row shows its layout exactly
 * as inflated.
 */
package com.ixrato.pai.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrato.pai.entity.VerticalImg;

import java.util.List;

public class UpImgBottomTextAdapter extends BaseQuickAdapter<VerticalImg, BaseViewHolder> {
   Context mContext;

    public UpImgBottomTextAdapter(int layoutResId, List<VerticalImg> data, Context context) {
        super(layoutResId, data);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder mHolder, VerticalImg item) {


    }
}
