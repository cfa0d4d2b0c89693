/*
 * Shows one row per outside operator, with its label and a selection dot. The dot is registered as
 * a child click target, so taps on it reach the owning list's child click listener.
 */
package com.ixrato.pai.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrato.pai.R;
import com.ixrato.pai.http.response.OutsideOperator;

import java.util.List;

public class AddPartnerAdapter extends BaseQuickAdapter<OutsideOperator.DataBean, BaseViewHolder> {
    public AddPartnerAdapter(@LayoutRes int layoutResId, @Nullable List<OutsideOperator.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OutsideOperator.DataBean item) {
        helper.setText(R.id.item_add_partner_tv, item.label)
                .addOnClickListener(R.id.item_add_partner_iv);

        ImageView imageView = helper.getView(R.id.item_add_partner_iv);
        // Both branches set the image, so a recycled row never keeps the dot of the item it showed
        // before.
        if (item.isSelected) {
            imageView.setImageResource(R.drawable.point_green);
        } else {
            imageView.setImageResource(R.drawable.point_empty);
        }
    }
}
