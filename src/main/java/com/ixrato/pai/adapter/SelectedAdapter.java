/*
 * Binds one area choice per row and colours it by the item's isSelected flag.
 */
package com.ixrato.pai.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrato.pai.R;
import com.ixrato.pai.http.response.DictArealist;

import java.util.List;

public class SelectedAdapter extends BaseQuickAdapter<DictArealist.ChildrenBean, BaseViewHolder> {
    private Context mContext;

    public SelectedAdapter(int layoutResId, List<DictArealist.ChildrenBean> data, Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DictArealist.ChildrenBean item) {

        // A null label leaves the row untouched, including colours and text from whatever item it
        // showed before.
        if (item.label != null) {
            TextView textView = baseViewHolder.getView(R.id.item_selected_tv);
            // Both branches set the background and the text colour together. Selected rows get the
            // mGreen background with white text and others white with black, so a rebind after
            // toggling isSelected fully resets a reused row.
            if (item.isSelected) {
                textView.setBackgroundColor(mContext.getResources().getColor(R.color.mGreen));
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                textView.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            baseViewHolder.setText(R.id.item_selected_tv, item.label);//地区名称
        }
    }
}
