/*
 * Binds auction items to list rows: a title with the bracketed number and name, the address, an
 * HH:mm time with an AM/PM tag, and a status label with a location icon. The public isCheck flag
 * is read on every bind. It switches a row between the inquest date with status and the second
 * seeing time with samples, so rows already on screen change only when rebound.
 */
package com.ixrato.pai.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrato.pai.R;
import com.ixrato.pai.http.response.OutBidList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OutBidAdapter extends BaseQuickAdapter<OutBidList.DataBean, BaseViewHolder> {

    /**
     * True selects the inquest date and status; false selects the second seeing time and samples.
     */
    public boolean isCheck;

    public OutBidAdapter(int layoutResId, List<OutBidList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OutBidList.DataBean item) {

        holder.setText(R.id.item_bid_out_title, "【" + item.numbers + "】" + item.subjectMatterName);//标题
        holder.setText(R.id.item_bid_out_tv_address, item.address);//地址

        String mTimeStr=isCheck?item.inquestDate:item.seeingTimeTwo;
        if (mTimeStr!=null){
            try {
                //时间转化格式
                Date mDate = TimeUtils.string2Date(mTimeStr, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                // The full timestamp is parsed and only hours and minutes are kept, so a value
                // ending in 14:30 shows 14:30. The hour before the colon then picks PM at 12 or
                // above and AM below it, so 09:05 gives AM.
                mTimeStr = TimeUtils.date2String(mDate, new SimpleDateFormat("HH:mm"));
                holder.setText(R.id.item_bid_out_time, mTimeStr);

                //取小时判断上午/下午
                if (Integer.parseInt(mTimeStr.split(":")[0])>=12)
                    holder.setText(R.id.item_bid_out_time_type, "PM");
                else
                    holder.setText(R.id.item_bid_out_time_type, "AM");

            } catch (Exception e) {
                // If parsing or formatting throws, the string is shown as it stands and the AM/PM
                // view is not written.
                holder.setText(R.id.item_bid_out_time, mTimeStr);
            }
        }
        //设置图片
        ImageView address_iv=holder.getView(R.id.item_bid_out_iv_address);
        TextView statusTxt=holder.getView(R.id.item_bid_out_status);
        String status=item.status;
        // A null status skips the label and icon in both modes, even though the false branch
        // decides by samples alone.
        if (status!=null) {
            if (isCheck){
                // Status 1 or 2 gets the plain label with the orange pin; any other non-null
                // status gets the details label with the grey pin.
                if (status.equals("1") || status.equals("2")) {
                    statusTxt.setText("勘验");
                    statusTxt.setBackgroundColor(0xFF6A8FEC);
                    address_iv.setImageResource(R.drawable.location_orange);
                } else  {
                    statusTxt.setText("勘验\n详情");
                    statusTxt.setBackgroundColor(0xFF999999);
                    address_iv.setImageResource(R.drawable.location_grey);
                }
            }else {
                String samples=item.samples;
                if (samples!=null){
                    // Samples 0 or 1 is the active state and 2 the details state; any other value
                    // leaves the label, colour and icon untouched.
                    if (samples.equals("0")||samples.equals("1")){
                        statusTxt.setText("看样");
                        statusTxt.setBackgroundColor(0xFF6A8FEC);
                        address_iv.setImageResource(R.drawable.location_orange);
                    }else if (samples.equals("2")){
                        statusTxt.setText("看样\n详情");
                        statusTxt.setBackgroundColor(0xFF999999);
                        address_iv.setImageResource(R.drawable.location_grey);
                    }
                }
            }
        }
    }
}
