/*
 * Binds the same BaseBidInfo card as BidAdapter for the judging list, using its own view ids:
 * cover, numbered title, auction time, viewing times, start price and status tag, in a row that
 * can be swiped left. It differs in two ways: the price carries no unit, and its three click
 * targets are the card body, feedback and voice. Taps on those are reported through the owner's
 * child click listener.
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

public class BidJudgeAdapter extends BaseQuickAdapter<BaseBidInfo, BaseViewHolder> {


    public BidJudgeAdapter(@LayoutRes int layoutResId, @Nullable List<BaseBidInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBidInfo item) {
        ((EasySwipeMenuLayout) helper.getView(R.id.item_bid_judge_es)).setCanLeftSwipe(true);

        String seeingTime = "";
        // Each object in the seeingTime JSON array contributes its seeingTime value on a separate
        // line, with no newline before the first one. A missing key appears as null.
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

        ImageView img = helper.getView(R.id.item_bid_judge_iv);
        ImgHelper.loadImg(mContext, item.cover, img);

        Double cur = 0.0;

        // The pattern #,###.00 turns 2500 into 2,500.00. If parsing throws, the raw text is shown
        // instead, and a null price sets nothing.
        if (item.startintPrice != null) {
            try {
                cur = Double.parseDouble(item.startintPrice);
                DecimalFormat df = new DecimalFormat("#,###.00");
                helper.setText(R.id.item_bid_judge_initialPrice, df.format(cur));
            } catch (Exception e) {
                helper.setText(R.id.item_bid_judge_initialPrice, item.startintPrice + "");
            }
        }


        String status = item.status;
        TextView vStatus = helper.getView(R.id.item_bid_judge_tv_status);
        // Status codes map to backgrounds as follows: 11 is green, 12 is red, 14 to 16 are grey,
        // and anything else, null included, is yellow. The label text comes separately from
        // SelectionClient.
        if ("11".equals(status)) {
            vStatus.setBackground(mContext.getResources().getDrawable(R.drawable.bg_right_round_12dp_green));
        } else if ("12".equals(status)) {
            vStatus.setBackground(mContext.getResources().getDrawable(R.drawable.bg_right_round_12dp_red));
        } else if ("14".equals(status) || "15".equals(status) || "16".equals(status)) {
            vStatus.setBackground(mContext.getResources().getDrawable(R.drawable.bg_right_round_12dp_grey));
        } else {
            vStatus.setBackground(mContext.getResources().getDrawable(R.drawable.bg_right_round_12dp_yellow));
        }


        // The title puts the item number in 【】 before the subject name, so number 8 with name Car
        // gives 【8】Car.
        helper.setText(R.id.item_bid_judge_title, "【" + item.numbers + "】" + item.subjectMatterName)
                .setText(R.id.item_bid_judge_auctionTime, item.auctionTime)
                .setText(R.id.item_bid_judge_observed_time, seeingTime)
                .setText(R.id.item_bid_judge_tv_status, SelectionClient.getStatusLabel(item.status))
                .addOnClickListener(R.id.item_bid_judge_clShow)
                .addOnClickListener(R.id.item_bid_judge_feedback)
                .addOnClickListener(R.id.item_bid_judge_voice);
    }
}
