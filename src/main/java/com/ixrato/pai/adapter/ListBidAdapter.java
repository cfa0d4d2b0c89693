/*
 * Binds outside bid rows: numbered title, address, an hour-and-minute time with AM or PM, and a
 * badge for inspection or sample viewing with a matching location pin. dateType chooses the
 * branch: "0" uses inquestDate and status, and any other value uses seeingTimeTwo and samples.
 */
package com.ixrato.pai.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrato.pai.R;
import com.ixrato.pai.http.response.ListBid;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ListBidAdapter extends BaseQuickAdapter<ListBid, BaseViewHolder> {
    public ListBidAdapter(@LayoutRes int layoutResId, @Nullable List<ListBid> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListBid item) {
        helper.setText(R.id.item_bid_out_title, "【" + item.numbers + "】" + item.subjectMatterName)
                .setText(R.id.item_bid_out_tv_address, item.address);

        String sTime = "";
        String dType = item.dateType;
        if (dType.equals("0")) {
            sTime = item.inquestDate;
        } else {
            sTime = item.seeingTimeTwo;
        }
        // The time is parsed as yyyy-MM-dd HH:mm and reformatted to HH:mm. An hour of 12 or more
        // gives PM, so 14:30 shows PM and 09:05 shows AM. Any exception along the way shows the
        // stored text unchanged and leaves the AM/PM label as it was.
        if (sTime != null) {
            try {
                Date date = TimeUtils.string2Date(sTime, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                sTime = TimeUtils.date2String(date, new SimpleDateFormat("HH:mm"));
                helper.setText(R.id.item_bid_out_time, sTime + "");

                if (Integer.parseInt(sTime.split(":")[0]) >= 12) {
                    helper.setText(R.id.item_bid_out_time_type, "PM");
                } else {
                    helper.setText(R.id.item_bid_out_time_type, "AM");
                }
            } catch (Exception e) {
                helper.setText(R.id.item_bid_out_time, sTime + "");
            }
        }

        ImageView ivAddress = helper.getView(R.id.item_bid_out_iv_address);
        TextView tvType = helper.getView(R.id.item_bid_out_status);
        String sState;
        // A null status skips the badge in both branches, even though the sample branch reads
        // samples instead of status.
        if (item.status != null) {
            if (dType.equals("0")) {
                sState = item.status;
                // Status 1 or 2 gives the open inspection badge (勘验) with the orange pin. Any
                // other status gives the details badge with the grey pin.
                if (sState.equals("1") || sState.equals("2")) {
                    tvType.setText("勘验");
                    tvType.setBackgroundColor(0xff6A8FEC);
                    ivAddress.setImageResource(R.drawable.location_orange);
                } else {
                    tvType.setText("勘验\n详情");
                    tvType.setBackgroundColor(0xff999999);
                    ivAddress.setImageResource(R.drawable.location_grey);
                }
            } else {
                sState = item.samples;
                // Returning here only skips the badge, since the rest of the row is already bound.
                // Samples 0 or 1 give the open badge and 2 gives the details badge. Any other
                // value leaves the badge unchanged.
                if(sState == null){
                    return;
                }
                if (sState.equals("0") || sState.equals("1")) {
                    tvType.setText("看样");
                    tvType.setBackgroundColor(0xff6A8FEC);
                    ivAddress.setImageResource(R.drawable.location_orange);
                } else if (sState.equals("2")) {
                    tvType.setText("看样\n详情");
                    tvType.setBackgroundColor(0xff999999);
                    ivAddress.setImageResource(R.drawable.location_grey);
                }
            }
        }


    }
}
