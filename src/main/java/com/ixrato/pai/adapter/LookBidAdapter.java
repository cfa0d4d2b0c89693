/*
 * Binds LookBid rows, each with a time and a guide. The time, the guide and the minus view are
 * registered as child click targets, so taps on them reach the owner's child click listener with
 * the row position. The adapter keeps no state of its own beyond the context.
 */
package com.ixrato.pai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrato.pai.R;
import com.ixrato.pai.entity.LookBid;

import java.util.List;

public class LookBidAdapter extends BaseQuickAdapter<LookBid, BaseViewHolder> {
    private Context mContext;

    public LookBidAdapter(@LayoutRes int layoutResId, @Nullable List<LookBid> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, LookBid item) {

        helper.setText(R.id.item_look_bid_time, item.time)
            .setText(R.id.item_look_bid_guide, item.guide)
            .addOnClickListener(R.id.item_look_bid_minus)
            .addOnClickListener(R.id.item_look_bid_time)
            .addOnClickListener(R.id.item_look_bid_guide)
        ;


    }
}
