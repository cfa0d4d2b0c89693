/*
 * Holds one image entry given as a string path, an int value or a File, plus an isFoot flag and a
 * value string. Each constructor fills only its own source and leaves the others at their defaults
 * of "", -1 and null.
 */
package com.ixrato.pai.entity;

import java.io.File;
import java.io.Serializable;

public class AddImg implements Serializable {

    public String strImgPath="";//图片路径
    /**
     * -1 means no int source was given, and only the (int, String) constructor replaces it.
     */
    public int intImgPath=-1;//图片路径
    public File file=null;//图片路径
    public boolean isFoot=false;
    public String value="";

    public AddImg(boolean isFoot) {
        this.isFoot = isFoot;
    }


    public AddImg() {
    }
    public AddImg(int intImgPath,String value) {
        this.intImgPath = intImgPath;
        this.value = value;
    }
    public AddImg(String strImgPath) {
        this.strImgPath = strImgPath;
    }
    public AddImg(File file) {
        this.file = file;
    }

    public AddImg(String strImgPath, String value) {
        this.strImgPath = strImgPath;
        this.value = value;
    }
}
