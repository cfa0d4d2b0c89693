/*
 * Shows a dialog for picking an area from a tree of up to four levels fetched from the server,
 * then reports the chosen value to a listener. onCreate runs init before fetchData because the
 * response callback hands its data to the adapter that init creates. curChildrenBeanList holds one
 * list per shown level and is shared by the callback, the item-click handler and the adapter. A
 * click at one level replaces every deeper level with the clicked item's children. The confirm
 * button passes the value of the last clicked item to ClickListenerInterface.doConfirm.
 */
package com.ixrato.pai.CustomWidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrato.pai.R;
import com.ixrato.pai.adapter.SelectedGroupAdapter;
import com.ixrato.pai.app.Global;
import com.ixrato.pai.http.RetrofitClient;
import com.ixrato.pai.http.response.DictArealist;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JudgeDialog extends Dialog {
    private Context context;
    private String title;
    private List<DictArealist.ChildrenBean> childrenBeanList = new ArrayList<>();
    private List<List<DictArealist.ChildrenBean>> curChildrenBeanList = new ArrayList<>();
    private SelectedGroupAdapter selectedGroupAdapter;
    private ClickListenerInterface clickListenerInterface;
    private String confirmButtonText;
    private String cancelButtonText;
    /**
     * Null until an item is clicked. It follows the most recent click at any level, not only the
     * deepest one.
     */
    private String selectedId;

    public JudgeDialog(Context context, String title, String confirmButtonText, String cancelButtonText) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.title = title;
        this.confirmButtonText = confirmButtonText;
        this.cancelButtonText = cancelButtonText;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        fetchData();
    }

    private void fetchData() {
        // The request runs asynchronously, so the dialog first appears with no levels.
        RetrofitClient.getApiManager().dictArealist(Global.Companion.getTOKEN()).enqueue(new Callback<DictArealist>() {
            @Override
            public void onResponse(Call<DictArealist> call, Response<DictArealist> response) {
                // An error answer carries no list.
                if (response.body() == null) {
                    return;
                }
                childrenBeanList=response.body().data;
                // The fetched tree becomes level 0. Each deeper level is added only by clicks.
                curChildrenBeanList.add(0,childrenBeanList);
                selectedGroupAdapter.setNewData(curChildrenBeanList);
            }

            @Override
            public void onFailure(Call<DictArealist> call, Throwable t) {

            }
        });
    }

    public void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_judge, null);
        setContentView(view);

        TextView jd_sure = view.findViewById(R.id.dialog_judge_sure);
        TextView jd_cancel = view.findViewById(R.id.dialog_judge_cancel);
        RecyclerView recyclerView = view.findViewById(R.id.dialog_judge_rv);

        jd_sure.setText(confirmButtonText);
        jd_cancel.setText(cancelButtonText);
        jd_sure.setOnClickListener(new clickListener());
        jd_cancel.setOnClickListener(new clickListener());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Horizontal layout places the levels side by side, one column per entry of
        // curChildrenBeanList.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts on the still-empty curChildrenBeanList, which fetchData later fills
        // with one entry per level.
        selectedGroupAdapter = new SelectedGroupAdapter(R.layout.item_selected_group, curChildrenBeanList,context,layoutManager);
        selectedGroupAdapter.setListener(new SelectedGroupAdapter.OnMyItemClickListener() {
            @Override
            public void onMyItemClick(BaseQuickAdapter adapter, View view, int position, int curLevel) {
                // adapter is the inner list of the clicked level; the outer adapter holds one list per level
                DictArealist.ChildrenBean clickedBean=selectedGroupAdapter.getItem(curLevel).get(position);
                List<DictArealist.ChildrenBean> newLevelBeanList=clickedBean.children;
                // Whatever the current depth, a click at level 0 leaves exactly two entries: the
                // top level and the clicked item's children. For example, with four levels [L0,
                // L1, L2, L3], the two remove(2) calls drop L2 and then the shifted L3, and L1 is
                // then replaced.
                if(curLevel==0){
                    if(curChildrenBeanList.size()==1){
                        curChildrenBeanList.add(newLevelBeanList);
                    }else if(curChildrenBeanList.size()==2){
                        curChildrenBeanList.set(1,newLevelBeanList);
                    }else if(curChildrenBeanList.size()==3){
                        curChildrenBeanList.remove(2);
                        curChildrenBeanList.set(1,newLevelBeanList);
                    }else if(curChildrenBeanList.size()==4){
                        curChildrenBeanList.remove(2);
                        curChildrenBeanList.remove(2);
                        curChildrenBeanList.set(1,newLevelBeanList);
                    }
                    selectedGroupAdapter.setNewData(curChildrenBeanList);
                }else if(curLevel==1){
                    if(curChildrenBeanList.size()==2){
                        curChildrenBeanList.add(2,newLevelBeanList);
                    }else if(curChildrenBeanList.size()==3){
                        curChildrenBeanList.set(2,newLevelBeanList);
                    }else if(curChildrenBeanList.size()==4){
                        curChildrenBeanList.remove(3);
                        curChildrenBeanList.set(2,newLevelBeanList);
                    }
                    selectedGroupAdapter.setNewData(curChildrenBeanList);

                    recyclerView.smoothScrollToPosition(0);
                }else if(curLevel==2){
                    if(curChildrenBeanList.size()==3){
                        curChildrenBeanList.add(3,newLevelBeanList);
                    }else if(curChildrenBeanList.size()==4){
                        curChildrenBeanList.set(3,newLevelBeanList);
                    }
                    selectedGroupAdapter.setNewData(curChildrenBeanList);
                    // Scrolls to the fourth column so the newly added level is in view.
                    recyclerView.smoothScrollToPosition(3);
                }
                // Read from the inner adapter of the clicked level at the same position, giving
                // the same item as clickedBean.
                DictArealist.ChildrenBean childrenBean=(DictArealist.ChildrenBean)adapter.getItem(position);
                selectedId=childrenBean.value;

            }

        });
        recyclerView.setAdapter(selectedGroupAdapter);
    }

    /**
     * One class serves both buttons and branches on the view id. Neither branch dismisses the
     * dialog. setClickListener must have been called before either button is tapped.
     */
    private class clickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_judge_sure:
                    clickListenerInterface.doConfirm(selectedId);
                    break;
                case R.id.dialog_judge_cancel:
                    clickListenerInterface.doCancel();
                    break;
            }

        }

    }


    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }


    public interface ClickListenerInterface {
        public void doConfirm(String selectedId);

        public void doCancel();
    }

}
