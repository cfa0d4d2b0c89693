/*
 * Binds one auction card per BaseBidInfo: cover image, numbered title, auction time, viewing
 * times, start price and a coloured status tag. The card sits in a row that can be swiped left.
 * Five child views are registered as click targets, so taps come back through the owner's child
 * click listener with the row position.
 */
package com.ixrato.pai.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.ixrato.pai.R;
import com.ixrato.pai.http.response.BaseBidInfo;
import com.ixrato.pai.utils.img.ImgHelper;
import com.ixrato.pai.utils.selection.SelectionClient;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class BidAdapter extends BaseQuickAdapter<BaseBidInfo, BaseViewHolder> {


    public BidAdapter(@LayoutRes int layoutResId, @Nullable List<BaseBidInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBidInfo item) {
        ((EasySwipeMenuLayout) helper.getView(R.id.es)).setCanLeftSwipe(true);

        String seeingTime = "";
        // seeingTime holds a JSON array of objects, and the value under each object's seeingTime
        // key goes on its own line. For example, [{"seeingTime":"A"},{"seeingTime":"B"}] gives
        // "A\nB". An object without that key adds the text null.
        if (item.seeingTime != null && item.seeingTime.length() > 0) {
            List<Map> maps = JSON.parseArray(item.seeingTime, Map.class);
            for (Map m : maps) {
                if (seeingTime.length() > 0) {
                    seeingTime += "\n" + m.get("seeingTime");
                } else {
                    seeingTime += m.get("seeingTime");
                }
            }
        }

        String status = item.status;
        TextView vStatus = helper.getView(R.id.item_bid_tv_status);
        // Calling equals on the constant keeps a null status from throwing. Null, like any unknown
        // code, falls through to the yellow background.
        if ("11".equals(status)) {
            vStatus.setBackground(mContext.getResources().getDrawable(R.drawable.bg_right_round_12dp_green));
        } else if ("12".equals(status)) {
            vStatus.setBackground(mContext.getResources().getDrawable(R.drawable.bg_right_round_12dp_red));
        } else if ("14".equals(status) || "15".equals(status) || "16".equals(status)) {
            vStatus.setBackground(mContext.getResources().getDrawable(R.drawable.bg_right_round_12dp_grey));
        } else {
            vStatus.setBackground(mContext.getResources().getDrawable(R.drawable.bg_right_round_12dp_yellow));
        }


        ImageView img = helper.getView(R.id.item_bid_iv);
        ImgHelper.loadImg(mContext, item.cover, img);
        Double cur = 0.0;
        // A parsable price is shown with grouping, two decimals and the yuan sign: 1234567.5
        // becomes 1,234,567.50元. Because the pattern has no forced integer digit, 0.5 becomes
        // .50元. Text that fails to parse is shown as it is, and a null price leaves the field
        // untouched.
        if (item.startintPrice != null) {
            try {
                cur = Double.parseDouble(item.startintPrice);
                DecimalFormat df = new DecimalFormat("#,###.00");
                helper.setText(R.id.item_bid_initialPrice, df.format(cur) + "元");
            } catch (Exception e) {
                helper.setText(R.id.item_bid_initialPrice, item.startintPrice + "");
            }
        }


        helper.setText(R.id.item_bid_title, "【" + item.numbers + "】" + item.subjectMatterName)
                .setText(R.id.item_bid_auctionTime, item.auctionTime)
                .setText(R.id.item_bid_observed_time, seeingTime)
                .setText(R.id.item_bid_tv_status, SelectionClient.getStatusLabel(item.status))
                .addOnClickListener(R.id.clShow)
                .addOnClickListener(R.id.item_bid_look)
                .addOnClickListener(R.id.item_bid_modify_status)
                .addOnClickListener(R.id.item_bid_price)
                .addOnClickListener(R.id.item_bid_publish);
    }
}
