/*
 * Pairs a caption text with a list of ImgBean images and is Serializable. The list passed in must
 * itself be serializable, and the text-only constructor keeps the empty default list.
 */
package com.ixrato.pai.entity;

import com.ixrato.pai.http.response.ImgArrBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直排滑动 一行 图片列表，第二行跟着图片名
 */



public class VerticalImg implements Serializable {

    public String text = "";
    public List<ImgArrBean.ImgBean> imgList = new ArrayList<>();


    public VerticalImg(String text, List<ImgArrBean.ImgBean> imgList) {
        this.text = text;
        this.imgList = imgList;
    }


    public VerticalImg() {
    }


    public VerticalImg(String text) {
        this.text = text;
    }
}
