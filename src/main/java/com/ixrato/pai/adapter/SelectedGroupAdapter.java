/*
 * Shows area choices as columns, where each outer item is one list of areas rendered by a nested
 * SelectedAdapter. Every bind sizes the column and gives it a fresh vertical layout manager and
 * inner adapter. Inner item clicks are forwarded, together with the column's position, to the
 * listener set by setListener.
 */
package com.ixrato.pai.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrato.pai.R;
import com.ixrato.pai.http.response.DictArealist;

import java.util.List;

/**
 * 选择省市区
 */
public class SelectedGroupAdapter extends BaseQuickAdapter<List<DictArealist.ChildrenBean>, BaseViewHolder> {
    private Context mContext;
    LinearLayoutManager manager;
    private OnMyItemClickListener onMyItemClickListener;

    public SelectedGroupAdapter(int layoutResId, List<List<DictArealist.ChildrenBean>> data, Context context,LinearLayoutManager linearLayoutManager) {
        super(layoutResId, data);
        mContext = context;
        manager=linearLayoutManager;
    }

    @Override
    protected void convert(final BaseViewHolder mHelper, List<DictArealist.ChildrenBean> item) {

        //设置宽度
        int width=manager.getWidth()/3-mHelper.getView(R.id.item_selected_group_rv).getPaddingLeft();
        // The column width is a third of the outer layout manager's width minus the column's left
        // padding: 1080 px with 12 px padding gives 360 − 12 = 348. Before the outer list is laid
        // out, getWidth returns 0.
        mHelper.getView(R.id.item_selected_group_rv).getLayoutParams().width=width;

        RecyclerView recyclerView = mHelper.getView(R.id.item_selected_group_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SelectedAdapter adapter = new SelectedAdapter(R.layout.item_selected, item, mContext);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // setListener must run before any inner item is clicked. The column position is
                // read at click time, so it follows moves in the outer list.
                onMyItemClickListener.onMyItemClick(baseAdapter, view, position, mHelper.getAdapterPosition());
            }
        });
        recyclerView.setAdapter(adapter);
    }
    public interface OnMyItemClickListener {
        void onMyItemClick(BaseQuickAdapter baseAdapter, View view, int position, int parentPosition);
    }

    public void setListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }
}
