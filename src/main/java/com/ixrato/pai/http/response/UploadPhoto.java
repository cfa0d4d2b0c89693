/*
 * Response model for an upload result, with a single ImgArrBean.ImgBean in data and untyped code,
 * data2 and data3.
 */
package com.ixrato.pai.http.response;

import fenravia.com.moneyerp.http.BaseCallModel;

/**
 *   本类描述：图片上传结果
 */

public class UploadPhoto extends BaseCallModel {
    /**
     * data2 : []
     * data3 : []
     * code : 1
     */

    public Object code;
    public ImgArrBean.ImgBean data;
    public Object data2;
    public Object data3;

}
