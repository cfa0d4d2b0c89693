/*
 * Response model whose data is a single DataBean object rather than a list; it bundles price
 * fields, text fields and an image list for one published item.
 */
package com.ixrato.pai.http.response;

import java.util.List;

import fenravia.com.moneyerp.http.BaseCallModel;

/**
 *   本类描述：发布文案实体类
 */

public class PublishDate extends BaseCallModel {

    /**
     * A single object, not a list, unlike most sibling response models.
     */
    public DataBean data;

    public static class DataBean {
        /**
         * createBy : null
         * evaluationPrice : 355.07
         * remarks : null
         * bond : 123
         * createTime : 2017-11-01 17:13:48
         * startintPrice : 354
         * price : 500.00
         * name : 标的物名称
         * id : 1
         * checkSituationJson : null
         * updateBy : null
         */

        public Object createBy;
        /**
         * Prices are kept as Strings exactly as received, so formatting such as two decimal places
         * survives but numeric use needs parsing.
         */
        public String evaluationPrice;
        public Object remarks;
        public String bond;
        public String createTime;
        public String startintPrice;
        public String price;
        public String name;
        public String id;
        public Object checkSituationJson;
        public Object updateBy;
        /**
         * biddingCycle : 3
         * cover : 1.png
         * checkSituation : 实地勘察
         * delayedCycle : 123
         * handleUnit : 测试处置单位
         */

        public String biddingAnnouncement;
        public String biddingCycle;
        public String biddingInstructions;
        public String cover;
        public String checkSituation;
        public String delayedCycle;
        public String preemption;
        public String html;
        public String handleUnit;
        /**
         * Uses the same ImgArrBean.ImgBean element type that UploadPhoto returns in its data
         * field.
         */
        public List<ImgArrBean.ImgBean> detailImageList;
    }
}
