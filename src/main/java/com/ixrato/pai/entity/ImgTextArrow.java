/*
 * Holds one row's int image id, its text and a tip. img defaults to -1, and tip stays "" when the
 * two-argument constructor is used.
 */
package com.ixrato.pai.entity;

/**
 * 左边图片，中间字符串，右边箭头已扩展描述
 */

public class ImgTextArrow {
    public int img = -1;
    public String text = "";
    public String tip = "";


    public ImgTextArrow(int img, String text) {
        this.img = img;
        this.text = text;
    }

    public ImgTextArrow(int img, String text, String tip) {
        this.img = img;
        this.text = text;
        this.tip = tip;
    }
}
