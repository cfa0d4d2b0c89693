/*
 * Renders a list of image bars, each with its own nested AddImgAdapter grid, and lets outside code
 * add images to a bar by its position. In footer mode, each grid gets an add tile that opens the
 * gallery with the bar's position as the request code, and tapping an image opens
 * PhotoBrowseActivity. Without footer mode, the grid only displays images. The list each child
 * adapter keeps as its all-images list is the bar's own imgs list, so later additions also land in
 * the bar's model.
 */
package com.ixrato.pai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.ixrato.pai.R;
import com.ixrato.pai.entity.ImgModule;
import com.ixrato.pai.ui.activity.PhotoBrowseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each bar has a title, a "show images" link and a 3-column image grid. The views and child
 * adapters made in convert are kept under the bar's position, so addImg and getImgAdapter reach
 * what the bar shows now, however often it was bound.
 */
public class ImgBarAdapter extends BaseQuickAdapter<ImgModule.ImgBar, BaseViewHolder> {

    Context mContext;

    /**
     * Only the second constructor sets this. Otherwise it stays false, which gives display-only
     * grids with no footer and no image taps.
     */
    boolean mExistFoot;
    /**
     * Entries are replaced but never removed, so a position that is no longer bound still maps to
     * its last views.
     */
    SparseArray<AddImgAdapter> addImgAdapters = new SparseArray<>();
    SparseArray<TextView> textViews = new SparseArray<>();
    SparseArray<ConstraintLayout> constraintLayouts = new SparseArray<>();


    public ImgBarAdapter(int layoutResId, @Nullable List<ImgModule.ImgBar> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    public ImgBarAdapter(int layoutResId, @Nullable List<ImgModule.ImgBar> data, Context mContext, boolean exitsFoot) {
        super(layoutResId, data);
        this.mContext = mContext;
        mExistFoot = exitsFoot;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgModule.ImgBar item) {
        helper.setText(R.id.item_choose_img_bar_tv_title, item.barName);
        helper.getView(R.id.item_choose_img_bar_tv_show_imgs).setVisibility(item.isShowCheck ? View.VISIBLE : View.GONE);
        textViews.put(helper.getLayoutPosition(), helper.getView(R.id.item_choose_img_bar_tv_show_imgs));
        RecyclerView imgRecycler = helper.getView(R.id.item_choose_img_bar_rv);

        // A new layout manager and child adapter are made on every bind. Nested scrolling is
        // turned off so that the outer list does the scrolling.
        imgRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        imgRecycler.setNestedScrollingEnabled(false);

        AddImgAdapter addImgAdapter;
        if (mExistFoot) {
            // The grid starts with an empty data list while item.imgs becomes the shared
            // all-images list. As a result, images already in item.imgs are passed to the browser
            // but are not drawn in the grid.
            addImgAdapter = new AddImgAdapter(R.layout.item_add_img, new ArrayList<>(), item.imgs, mContext, !mExistFoot);
            addImgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped position is not used, because the browser always receives the
                    // bar's whole list.
                    if (view.getId() == R.id.item_iv_add_img) {
                        Intent intent = new Intent(ImgBarAdapter.this.mContext, PhotoBrowseActivity.class);
                        intent.putExtra("mPhotoBrowseData", new ImgModule.ImgBar(addImgAdapter.getAllImgList()));
                        mContext.startActivity(intent);
                    }
                }
            });

            addImgAdapter.addFooterView(View.inflate(mContext, R.layout.item_add_img_foot, null));
            // Laying the footer out as flow puts the add tile in one cell after the last image
            // rather than in a full row.
            addImgAdapter.setFooterViewAsFlow(true);
            addImgAdapter.getFooterLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time.
                    // getImgsFromGallery passes it as the request code, so the result returns to
                    // the Activity carrying this bar index. mContext must be an Activity for the
                    // cast there to succeed.
                    int index = helper.getLayoutPosition();
                    getImgsFromGallery(index);
                }
            });
        } else {
            addImgAdapter = new AddImgAdapter(R.layout.item_add_img, new ArrayList<>(), item.imgs, mContext, !mExistFoot);
        }
        addImgAdapters.put(helper.getLayoutPosition(), addImgAdapter);
        imgRecycler.setAdapter(addImgAdapter);


        TextView check = helper.getView(R.id.item_choose_img_bar_tv_show_imgs);
        check.setVisibility(item.isShowCheck ? View.VISIBLE : View.GONE);
        ConstraintLayout constraintLayout = helper.getView(R.id.item_choose_img_bar_cl);
        constraintLayouts.put(helper.getLayoutPosition(), constraintLayout);
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImgBarAdapter.this.mContext, PhotoBrowseActivity.class);
                // Picks the child adapter stored under the current position.
                intent.putExtra("mPhotoBrowseData", new ImgModule.ImgBar(addImgAdapters.get(helper.getLayoutPosition()).getAllImgList()));
                mContext.startActivity(intent);
            }
        });

        // setOnClickListener above makes the view clickable, so clickability has to be set again
        // afterwards for bars without the show link.
        if (item.isShowCheck) {
            constraintLayout.setClickable(true);
        } else {
            constraintLayout.setClickable(false);
        }
    }


    /**
     * barIndex must be a position that has already been bound, otherwise get returns null and the
     * call throws. Adding an image shows the link and makes the bar clickable even when
     * isShowCheck was false.
     */
    public void addImg(ImgModule.ImgBar.Img img, int barIndex) {
        addImgAdapters.get(barIndex).addImgToAll(img);
        textViews.get(barIndex).setVisibility(View.VISIBLE);
        constraintLayouts.get(barIndex).setClickable(true);
    }

    public AddImgAdapter getImgAdapter(int barIndex) {
        return addImgAdapters.get(barIndex);
    }

    /**
     * 从图库选择
     */
    private void getImgsFromGallery(int position) {
        // 进入相册
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(200)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(false)// 是否可预览图片 true or false
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(200)// 小于200kb的图片不压缩
                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                .forResult(position);//结果回调onActivityResult code
    }

}
