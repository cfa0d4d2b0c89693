/*
 * Response with a BaseBidInfo item, its images, a string list and a SignInfo, the same shape as
 * InquestBidInfo except that code is private behind getCode and setCode. Data4Bean is not the type
 * of data4 here and serves as the row type of AssetBookList.
 */
package com.ixrato.pai.http.response;

import java.util.List;

import fenravia.com.moneyerp.http.BaseCallModel;

/**
 * 看样
 */
public class LookBidInfo extends BaseCallModel {
    /**
     * success : true
     * code : {}
     * data : {}
     * data2 : {}
     * data3 : []
     * data4 : {}
     */

    private String code;
    public BaseBidInfo data;
    public ImgArrBean data2;
    public List<String> data3;
    public SignInfo data4;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static class Data4Bean {

        public String id;
        public String name;
        public String mobile;
        public String numbers;
        /**
         * seeingTime is an Object, unlike the String fields around it, so check its type before
         * use.
         */
        public Object seeingTime;
        public String status;
        public String code;
        public Object user;
        public Object createBy;
        public Object createTime;
        public Object updateTime;
        public Object updateBy;
        public Object remarks;
        public Object assetId;
        public Object assetTimeId;
    }
}
