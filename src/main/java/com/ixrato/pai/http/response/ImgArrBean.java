/*
 * Groups image lists by category in one Serializable object, and every list uses the ImgBean type.
 * All the lists start null, so a category that was never set reads as null rather than empty, and
 * callers must check before iterating.
 */
package com.ixrato.pai.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 图片list bean
 */

@SuppressWarnings("ALL")
public class ImgArrBean implements Serializable {

    public List<ImgBean> meterImg;
    public List<ImgBean> exteriorImg;
    public List<ImgBean> balconyImg;
    public List<ImgBean> intakeImg;
    public List<ImgBean> villageGateImg;
    public List<ImgBean> environmentImg;
    public List<ImgBean> szmImg;
    public List<ImgBean> otherImg;
    public List<ImgBean> restaurantImg;
    public List<ImgBean> bedroomImg;
    public List<ImgBean> livingRoomImg;
    public List<ImgBean> houseEntranceImg;
    public List<ImgBean> nameplateImg;
    public List<ImgBean> adjudicationImg;
    public List<ImgBean> trailImg;
    public List<ImgBean> toiletImg;
    public List<ImgBean> floorAppearanceImg;
    public List<ImgBean> unitGateEntranceImg;
    public List<ImgBean> kitchenImg;
    public List<ImgBean> indoorSceneImg;
    public List<ImgBean> indoorImg;
    /**
     * These are ImgBean lists, unlike the Pdf lists with the same names in BaseBidInfo, so the two
     * are not interchangeable.
     */
    public List<ImgBean> pdfMap;
    public List<ImgBean> pdfMap2;
    public List<ImgBean> notificationImg;
    public List<ImgBean> leftImg;
    public List<ImgBean> carPreviousImg;
    public List<ImgBean> rightImg;
    public List<ImgBean> headstockImg;
    public List<ImgBean> carEngineImg;

    public List<ImgBean> carLaterImg;
    public List<ImgBean> chassisNumherImg;
    public List<ImgBean> trunkImg;
    public List<ImgBean> postImage;
    public List<ImgBean> localeImage;
    public List<ImgBean> subordinateImg;

    /**
     * Serializable so the lists inside ImgArrBean survive serialization. It has the same six name
     * and path fields as ImgModule.ImgBar.Img plus waterMarkImage, and nothing here converts
     * between the two types.
     */
    public static class ImgBean  implements Serializable{
        public String waterMarkImage;
        public String fileName;
        public String pathFileName;
        public String thumbFileName;
        public String pathThumbFileName;
        public String thumb2FileName;
        public String pathThumb2FileName;

    }

}

//fileName String 文件名称
//        pathFileName String 路径地址
//        thumbFileName String 缩略图名称
//        pathThumbFileName String 缩略图路径地址
//        thumb2FileName String 缩略图2名称
//        pathThumb2FileName String 缩2略图路径地址
