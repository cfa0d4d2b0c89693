/*
 * Lists customers from LookBidInfo with their name, phone and sign-in state. It only displays them
 * and registers no click targets.
 */
package com.ixrato.pai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrato.pai.R;
import com.ixrato.pai.http.response.LookBidInfo;

import java.util.List;

public class CustomSignAdapter extends BaseQuickAdapter<LookBidInfo.Data4Bean, BaseViewHolder> {
    private Context mContext;

    public CustomSignAdapter(@LayoutRes int layoutResId, @Nullable List<LookBidInfo.Data4Bean> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, LookBidInfo.Data4Bean item) {

        helper.setText(R.id.item_custom_name, item.name)
                .setText(R.id.item_custom_phone, item.mobile);
        // Only status "1" reads as signed in (已签到). Any other value, null included, shows not
        // signed in (未签到), because equals is called on the constant.
        helper.setText(R.id.item_custom_status, "1".equals(item.status) ? "已签到" : "未签到");
    }
}
