/*
 * Binds the approval steps of an auction process to rows: step name, status, creation time and
 * operator, plus an optional review opinion line.
 */
package com.ixrato.pai.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrato.pai.R;
import com.ixrato.pai.http.response.Process;

import java.util.List;

/**
 * 拍卖流程adapter
 */
public class ProcessAdapter extends BaseQuickAdapter<Process.DataBean, BaseViewHolder> {
    private Context mContext;
    public ProcessAdapter(int layoutResId, List<Process.DataBean> data, Context context) {
        super(layoutResId, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Process.DataBean item) {

        baseViewHolder.setText(R.id.item_progress_step,item.stepName)//审批步骤
        .setText(R.id.item_progress_status,item.status)//审批状态
        .setText(R.id.item_progress_time,item.creatTime)//创建时间
        .setText(R.id.item_progress_operator,item.userName);//操作人

        // The opinion view is shown with its prefix only for a non-null, non-empty opinion.
        // Otherwise it is cleared and set GONE, so a reused row neither keeps the previous opinion
        // nor leaves a blank gap.
        if (item.opinion!=null&&item.opinion.length()>0){
            baseViewHolder.getView(R.id.item_progress_opinion).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.item_progress_opinion,"审核意见："+item.opinion);
        }else {
            baseViewHolder.setText(R.id.item_progress_opinion,"");
            baseViewHolder.getView(R.id.item_progress_opinion).setVisibility(View.GONE);
        }
    }
}
