/*
 * Binds Warrant rows: name, number and date text, with a minus icon that only editable rows show
 * and respond to. Clicks on the date view and on the minus icon go to the adapter's child click
 * listener, where the caller tells them apart by view id.
 */
package com.ixrato.pai.adapter;

import android.content.Context;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrato.pai.R;
import com.ixrato.pai.entity.Warrant;

import java.util.List;

public class WarrantAdapter extends BaseQuickAdapter<Warrant, BaseViewHolder> {
    private Context mContext;
    public WarrantAdapter(int layoutResId, List<Warrant> data, Context context) {
        super(layoutResId, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Warrant item) {

        // The date view's click is registered on every bind, whether or not the row is editable.
        baseViewHolder.setText(R.id.item_warrants_cardName,item.cardName)
        .setText(R.id.item_warrants_cardNumber,item.cardNumber)
        .setText(R.id.item_warrants_cardDate,item.cardDate)
        .addOnClickListener(R.id.item_warrants_cardDate);

        EditText cardName=baseViewHolder.getView(R.id.item_warrants_cardName);

        // Editable rows get the minus icon, its child click and a name field that accepts input.
        if (item.isEditable){
            baseViewHolder.setImageResource(R.id.item_warrants_iv,R.drawable.minus_red);
            baseViewHolder.addOnClickListener(R.id.item_warrants_iv);
            cardName.setEnabled(true);
            cardName.setClickable(true);
        }else {
            // Disabling the name field blocks typing on read-only rows; a reused row drops the minus
            // icon and its click.
            baseViewHolder.setImageResource(R.id.item_warrants_iv,0);
            baseViewHolder.getView(R.id.item_warrants_iv).setOnClickListener(null);
            cardName.setEnabled(false);
            cardName.setClickable(false);
        }
    }
}
